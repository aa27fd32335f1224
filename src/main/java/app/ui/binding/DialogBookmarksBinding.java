/*
 * Gives typed access to the back button and the bookmark list of the bookmarks dialog layout.
 * inflate creates the layout and delegates to bind, which finds both children by id. bind returns
 * a binding only when both exist, and otherwise throws, naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.pellezo.freevpn.unlimitedvpn.R;

import androidx.viewbinding.ViewBindings;

public final class DialogBookmarksBinding {
  private final LinearLayout rootView;

  public final AppCompatImageView backButton;

  public final RecyclerView bookmarksRecycler;

  private DialogBookmarksBinding(LinearLayout rootView,
      AppCompatImageView backButton, RecyclerView bookmarksRecycler) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.bookmarksRecycler = bookmarksRecycler;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attaching, so the root stands alone until it is added elsewhere.
   */
  public static DialogBookmarksBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogBookmarksBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching happens below, so parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_bookmarks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogBookmarksBinding bind(View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Checked first, so when both views are missing the message names imageViewBack.
      id = R.id.imageViewBack;
      AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.recyclerViewBookmarks;
      RecyclerView bookmarksRecycler = ViewBindings.findChildViewById(rootView, id);
      if (bookmarksRecycler == null) {
        break missingId;
      }

      // The root is cast without a check of its own. A root that is not a LinearLayout throws
      // ClassCastException after both lookups pass.
      return new DialogBookmarksBinding((LinearLayout) rootView, backButton, bookmarksRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
