/*
 * Holds direct references to the views of the splash layout so callers avoid repeated lookups.
 * inflate builds the layout and hands its root to bind. bind looks up each required child by id
 * and either returns a binding holding all of them or throws, naming the first missing id. Every
 * field is final and is set once by the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.pellezo.freevpn.unlimitedvpn.R;

import androidx.viewbinding.ViewBindings;

public final class ActivitySplashBinding {
  /**
   * Same object as rootContainer, because bind passes the cast root for both.
   */
  private final ConstraintLayout rootView;

  public final LottieAnimationView lottieAnim;

  public final ConstraintLayout rootContainer;

  public final TextView secondText;

  public final TextView firstText;

  public final TextView thirdText;

  private ActivitySplashBinding(ConstraintLayout rootView,
      LottieAnimationView lottieAnim, ConstraintLayout rootContainer,
      TextView secondText, TextView firstText, TextView thirdText) {
    this.rootView = rootView;
    this.lottieAnim = lottieAnim;
    this.rootContainer = rootContainer;
    this.secondText = secondText;
    this.firstText = firstText;
    this.thirdText = thirdText;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the returned root is not inside any view group.
   */
  public static ActivitySplashBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivitySplashBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view afterwards, so bind always gets the new root.
    // parent must be non-null when attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivitySplashBinding bind(View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Lookups run in a fixed order, and id holds the id being checked. For example, if lottieAnim
    // is found but textView2 is not, the message names textView2.
    missingId: {
      id = R.id.lottieAnim;
      LottieAnimationView lottieAnim = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnim == null) {
        break missingId;
      }

      // The root itself serves as the container and is cast without a lookup. A root of any other
      // type throws ClassCastException here, after lottieAnim has already been found.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      // secondText comes from textView2, firstText from textView3 and thirdText from textView4.
      id = R.id.textView2;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      return new ActivitySplashBinding(rootContainer, lottieAnim, rootContainer,
          secondText, firstText, thirdText);
    }
    // getResourceName gives the full package:type/entry name, and throws if the id is unknown to
    // the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
