/*
 * Binds the views of one bookmark row: an image card, a title, a subtitle and a site icon. Only
 * the inflate that takes a parent exists. bind looks up the four children in order and either
 * returns them together or throws, naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.pellezo.freevpn.unlimitedvpn.R;

import androidx.viewbinding.ViewBindings;

public final class ItemBookmarkBinding {
  private final RelativeLayout rootView;

  public final CardView cardView;

  public final AppCompatTextView subtitleText;

  public final AppCompatTextView titleText;

  public final AppCompatImageView webIcon;

  private ItemBookmarkBinding(RelativeLayout rootView, CardView cardView,
      AppCompatTextView subtitleText, AppCompatTextView titleText,
      AppCompatImageView webIcon) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.webIcon = webIcon;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ItemBookmarkBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from that parent.
    // The row is added only when attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_bookmark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemBookmarkBinding bind(View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // The order of checks decides the error. With cardViewImage present but subtitle and title
      // absent, the exception names subtitle.
      id = R.id.cardViewImage;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.subtitle;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // titleText comes from id title and subtitleText from id subtitle; both are
      // AppCompatTextView.
      id = R.id.title;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.webicon;
      AppCompatImageView webIcon = ViewBindings.findChildViewById(rootView, id);
      if (webIcon == null) {
        break missingId;
      }

      // The cast happens only after all four lookups succeed, so a wrong root type shows up as
      // ClassCastException rather than as the missing-view error.
      return new ItemBookmarkBinding((RelativeLayout) rootView, cardView, subtitleText, titleText,
          webIcon);
    }
    // id still holds the value set just before the failing lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
