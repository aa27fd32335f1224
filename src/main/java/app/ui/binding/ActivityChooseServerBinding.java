/*
 * Holds the server list screen's views, found once through a view-id-to-slot table. It binds no
 * variables, so its dirty flag only records that the one empty binding pass has yet to run.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pellezo.freevpn.unlimitedvpn.R;

/**
 * The server list's views; no variables are bound.
 */
public class ActivityChooseServerBinding extends ViewDataBinding {
  /**
   * Slot 0 of the mapped array is the root, so the 6 slots passed to mapBindings are the root and
   * these five views.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.bannerContainer, 2);
    sViewsWithIds.put(R.id.nativeContainer, 3);
    sViewsWithIds.put(R.id.shimmerViewContainer, 4);
    sViewsWithIds.put(R.id.recyclerView, 5);
  }

  public final Toolbar toolbar;
  public final FrameLayout bannerContainer;
  public final FrameLayout nativeContainer;
  /**
   * Typed as a plain View, so only View methods can be called on it here.
   */
  public final View shimmerViewContainer;
  public final RecyclerView recyclerView;

  private long mDirtyFlags = -1L;

  public ActivityChooseServerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  private ActivityChooseServerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.toolbar = (Toolbar) bindings[1];
    this.bannerContainer = (FrameLayout) bindings[2];
    this.nativeContainer = (FrameLayout) bindings[3];
    this.shimmerViewContainer = (View) bindings[4];
    this.recyclerView = (RecyclerView) bindings[5];
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public static ActivityChooseServerBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the caller places the root, for example
    // through setContentView.
    return DataBindingUtil.inflate(inflater, R.layout.activity_choose_server, null, false);
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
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
    // Returns false for every id, so setting a variable through this binding never takes effect.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // The pass only clears the flag, so hasPendingBindings reports false afterwards until
    // invalidateAll sets it again.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
