/*
 * Concrete binding for the main content layout, with no variables or expressions. The constructor
 * asks the library to walk the view tree once and put each view whose id is listed in
 * sViewsWithIds into an array slot. Those slots then go to the parent constructor. A single dirty
 * bit tracks whether a rebind is pending: markDirty sets it and schedules a rebind, and
 * executeBindings only clears it, because there is nothing to bind.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.pellezo.freevpn.unlimitedvpn.R;

public class ContentMainBindingImpl extends ContentMainBinding  {

    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is the root, so indexes start at
     * 1. For example, btnConnect lands in bindings[4], which the parent receives as btnConnect.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.ripple, 2);
        sViewsWithIds.put(R.id.cvActivation, 3);
        sViewsWithIds.put(R.id.btnConnect, 4);
        sViewsWithIds.put(R.id.btnDisconnect, 5);
        sViewsWithIds.put(R.id.btnConnecting, 6);
        sViewsWithIds.put(R.id.txt_status, 7);
        sViewsWithIds.put(R.id.bottomCard, 8);
        sViewsWithIds.put(R.id.menuRecycler, 9);
    }
    private final ConstraintLayout mboundView0;
    /**
     * Starts with every bit set, so a fresh binding counts as pending even before markDirty runs.
     */
    private long mDirtyFlags = -1L;

    public ContentMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 10 is the array size: slot 0 for the root plus the nine mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }
    private ContentMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[8]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.RelativeLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (com.skyfishjy.library.RippleBackground) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears any tag on the root view taken from slot 0, before setRootTag stores this binding
        // on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        markDirty();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing to evaluate, so a pass only marks the binding clean.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the same lock that markDirty and executeBindings use to write the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void markDirty() {
        synchronized(this) {
            // Overwrites the flag instead of OR-ing because one bit is the only state.
            // requestRebind then schedules executeBindings.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        markDirty();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are handled, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
