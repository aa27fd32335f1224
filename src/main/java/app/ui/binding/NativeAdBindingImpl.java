/*
 * Concrete data binding for the native ad layout, with no variables. Its constructor has the
 * library collect the root and the six listed views into a seven-slot array, then hands them to
 * the parent by slot. A one-bit dirty flag is the whole binding state: markDirty sets it and
 * executeBindings clears it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import com.pellezo.freevpn.unlimitedvpn.R;

public class NativeAdBindingImpl extends NativeAdBinding  {

    /**
     * Slot numbers in this map decide which constructor argument gets each view. For example,
     * tvActionBtnTitle is slot 4 and is passed last as actionButtonTitle, while ad_body is slot 5
     * and is passed first as adBodyView.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.adLabel, 1);
        sViewsWithIds.put(R.id.media_card, 2);
        sViewsWithIds.put(R.id.icon_card, 3);
        sViewsWithIds.put(R.id.tvActionBtnTitle, 4);
        sViewsWithIds.put(R.id.ad_body, 5);
        sViewsWithIds.put(R.id.ad_headline, 6);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    private long mDirtyFlags = -1L;

    public NativeAdBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 7 slots: the root in slot 0 and the six mapped ids in slots 1 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    private NativeAdBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields because no observable is tracked.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[5]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[2]
            , (android.view.View) bindings[4]
            );
        // Slot 0 must hold a ConstraintLayout, or this cast throws.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding pending right away, so the first rebind pass runs and clears the flag.
        markDirty();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void markDirty() {
        synchronized(this) {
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
        // No variables exist, so every set is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
