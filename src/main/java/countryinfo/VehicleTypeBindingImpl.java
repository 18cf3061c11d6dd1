/*
 * Locates the three views under a linear-layout root by id and hands them to the base class. With
 * nothing to bind, a rebind only clears the dirty bit. The single bit 0x1, set by invalidateAll,
 * makes hasPendingBindings report true until executeBindings runs.
 */
package countryinfo;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.renmeno.coreui.BottomSheetSpinner;

import app.resources.ViewIds;

public class VehicleTypeBindingImpl extends VehicleTypeBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each id maps to its slot in the four-entry array from mapBindings: the empty text at 1,
        // the spinner at 2 and the recycler at 3, with the root at slot 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.emptyView, 1);
        sViewsWithIds.put(ViewIds.vehicleTypeSpinner, 2);
        sViewsWithIds.put(ViewIds.recycler, 3);
    }

    private long mDirtyFlags = -1L;
    private final LinearLayout rootLayout;

    public VehicleTypeBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private VehicleTypeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields are passed, since nothing is observed. The slots are cast in the base
        // constructor's order: text, recycler, spinner.
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (RecyclerView) bindings[3]
                , (BottomSheetSpinner) bindings[2]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /** The layout declares no variables and observes no fields. */
    @Override
    public boolean setVariable(int variableId, Object variable) { return false; }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }

    @Override
    protected void executeBindings() {
        // No view values are pushed; clearing the bits is all a rebind does here.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

}
