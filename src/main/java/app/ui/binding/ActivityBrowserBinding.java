/*
 * Holds the browser layout's views, found once through a view-id-to-slot table, and renders a
 * BrowserState into the url field, the progress bar and the bookmark icon. setState stores the
 * state and marks it dirty. The data binding runtime later calls executeBindings, which clears the
 * flags and copies the state into the views. The dirty bits decide whether hasPendingBindings
 * reports work to do.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.pellezo.freevpn.unlimitedvpn.R;

import ui.browser.BrowserState;
import ui.browser.LoadStatus;

/**
 * The browser's views; setState binds the url into the field, the progress while a page loads
 * and the bookmark icon.
 */
public class ActivityBrowserBinding extends ViewDataBinding {
  /**
   * Maps each view id to its slot in the array that mapBindings returns. Slot 0 is the root, so 13
   * slots cover the root and these twelve views.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.backButton, 1);
    sViewsWithIds.put(R.id.edittextUrl, 2);
    sViewsWithIds.put(R.id.bookmarkButton, 3);
    sViewsWithIds.put(R.id.menuButton, 4);
    sViewsWithIds.put(R.id.progressBar, 5);
    sViewsWithIds.put(R.id.facebookButton, 6);
    sViewsWithIds.put(R.id.googleButton, 7);
    sViewsWithIds.put(R.id.instagramButton, 8);
    sViewsWithIds.put(R.id.twitterButton, 9);
    sViewsWithIds.put(R.id.youtubeButton, 10);
    sViewsWithIds.put(R.id.webView, 11);
    sViewsWithIds.put(R.id.adLayout, 12);
  }

  public final TextView backButton;
  public final EditText edittextUrl;
  public final ImageView bookmarkButton;
  public final TextView menuButton;
  public final ProgressBar progressBar;
  public final TextView facebookButton, googleButton, instagramButton, twitterButton, youtubeButton;
  public final WebView webView;
  public final FrameLayout adLayout;

  private BrowserState mState;
  /**
   * Starting at -1 sets every bit, so a pending binding is reported before the first
   * executeBindings. Bit 0x1 marks a new state and 0x2 a full invalidation.
   */
  private long mDirtyFlags = -1L;

  public ActivityBrowserBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
  }

  private ActivityBrowserBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.backButton = (TextView) bindings[1];
    this.edittextUrl = (EditText) bindings[2];
    this.bookmarkButton = (ImageView) bindings[3];
    this.menuButton = (TextView) bindings[4];
    this.progressBar = (ProgressBar) bindings[5];
    this.facebookButton = (TextView) bindings[6];
    this.googleButton = (TextView) bindings[7];
    this.instagramButton = (TextView) bindings[8];
    this.twitterButton = (TextView) bindings[9];
    this.youtubeButton = (TextView) bindings[10];
    this.webView = (WebView) bindings[11];
    this.adLayout = (FrameLayout) bindings[12];
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    // Schedules a first pass; with no state set yet, executeBindings returns without touching the
    // views.
    invalidateAll();
  }

  public BrowserState getState() {
    return mState;
  }

  public void setState(BrowserState state) {
    this.mState = state;
    // The flag is set under the same lock executeBindings uses to clear it before it reads mState.
    // A state set during a pass therefore leaves the flag up and brings another pass.
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // No variable ids are handled; the state reaches this binding only through setState.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are watched, so field changes never trigger a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
    BrowserState state = mState;
    if (state == null) {
      // With no state, the views keep whatever they last showed.
      return;
    }
    // Only a changed url is written, so typing in the field is not undone by a progress update.
    if (!state.getUrl().equals(edittextUrl.getText().toString())) {
      edittextUrl.setText(state.getUrl());
    }
    // Only REQUEST and LOADING count as loading; every other status hides the bar, though its
    // progress value is still set.
    boolean loading = state.getStatus() == LoadStatus.REQUEST || state.getStatus() == LoadStatus.LOADING;
    progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
    progressBar.setProgress(state.getProgress());
    // Filled icon for a bookmarked page, outlined icon otherwise.
    bookmarkButton.setImageResource(state.isBookmarked()
        ? R.drawable.ic_round_bookmark_24px : R.drawable.ic_round_bookmark_border_24px);
  }
}
