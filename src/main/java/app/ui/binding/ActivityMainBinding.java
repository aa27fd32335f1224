/*
 * Finds the main screen's required views in an inflated activity_main layout and keeps them typed:
 * the root drawer, its navigation view, and a ContentMainBinding for the included content. Both
 * inflate overloads go through bind, which throws as soon as a required child is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;
import com.pellezo.freevpn.unlimitedvpn.R;

/**
 * Views of R.layout.activity_main: the drawer, its navigation view and the included content_main,
 * which binds through its own data binding.
 */
public final class ActivityMainBinding implements ViewBinding {
  private final DrawerLayout rootView;

  public final ContentMainBinding contentMain;

  /**
   * The same object as the root, exposed under the drawer's name.
   */
  public final DrawerLayout drawerLayout;

  public final NavigationView navView;

  private ActivityMainBinding(DrawerLayout rootView, ContentMainBinding contentMain, NavigationView navView) {
    this.rootView = rootView;
    this.contentMain = contentMain;
    this.drawerLayout = rootView;
    this.navView = navView;
  }

  @Override
  public DrawerLayout getRoot() {
    return rootView;
  }

  public static ActivityMainBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, so bind sees the layout's own root. When asked, the root
    // is added to parent afterwards, so parent must not be null in that case.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityMainBinding bind(View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id holding the missing view's id, so the
    // exception names the first required view that was not found.
    missingId: {
      id = R.id.contentMain;
      View contentMain = ViewBindings.findChildViewById(rootView, id);
      if (contentMain == null) {
        break missingId;
      }
      ContentMainBinding contentMainBinding = ContentMainBinding.bind(contentMain);

      id = R.id.navView;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      return new ActivityMainBinding((DrawerLayout) rootView, contentMainBinding, navView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
