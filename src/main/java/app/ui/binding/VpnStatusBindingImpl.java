/*
 * Concrete data binding for the VPN status layout, whose root is a NestedScrollView. The
 * constructor has the library walk the tree once and fill a fourteen-slot array, with the root in
 * slot 0 and the thirteen listed views after it. It then passes the slots to the parent. With no
 * variables or expressions, the only state is one dirty bit that markDirty sets and
 * executeBindings clears.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import com.pellezo.freevpn.unlimitedvpn.R;

public class VpnStatusBindingImpl extends VpnStatusBinding  {

    /**
     * Slot numbers here must line up with the casts in the constructor. For example, R.id.vpnBtn
     * is slot 3 and arrives as vpnButton, the last argument. R.id.connectionStatus is slot 5 and
     * becomes connectionStatusLayout, while connectionStatusImage takes slot 4.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.byteInTv, 1);
        sViewsWithIds.put(R.id.byteOutTv, 2);
        sViewsWithIds.put(R.id.vpnBtn, 3);
        sViewsWithIds.put(R.id.connectionStatusImage, 4);
        sViewsWithIds.put(R.id.connectionStatus, 5);
        sViewsWithIds.put(R.id.logTv, 6);
        sViewsWithIds.put(R.id.tv_ip_address, 7);
        sViewsWithIds.put(R.id.status_time_layout, 8);
        sViewsWithIds.put(R.id.durationTv, 9);
        sViewsWithIds.put(R.id.purchase_layout, 10);
        sViewsWithIds.put(R.id.currentConnectionLayout, 11);
        sViewsWithIds.put(R.id.selectedServerIcon, 12);
        sViewsWithIds.put(R.id.countryName, 13);
    }
    private final androidx.core.widget.NestedScrollView mboundView0;
    /**
     * -1 sets every bit, so hasPendingBindings returns true from construction on.
     */
    private long mDirtyFlags = -1L;

    public VpnStatusBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 14 slots: the root plus the thirteen mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
    }
    private VpnStatusBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[13]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[3]
            );
        // Slot 0 is the root and must be a NestedScrollView, or the cast throws.
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so the library can find it again from that view.
        setRootTag(root);
        markDirty();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so a pass only resets the flag to clean.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, including the initial -1, counts as pending.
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
        // Called outside the lock, after the flag is set, so the scheduled pass finds the bit set.
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        // Invalidation and marking dirty are the same single-bit operation here.
        markDirty();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
