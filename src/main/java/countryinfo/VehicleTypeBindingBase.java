/*
 * Holds public references to an empty-state text view, a RecyclerView and a BottomSheetSpinner. It
 * declares no variables or callbacks, so its only role is to expose these views.
 */
package countryinfo;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.renmeno.coreui.BottomSheetSpinner;

public abstract class VehicleTypeBindingBase extends ViewDataBinding {
    public final TextView emptyView;
    public final RecyclerView recyclerView;
    public final BottomSheetSpinner vehicleTypeSpinner;

    protected VehicleTypeBindingBase(Object _bindingComponent, View _root, int _localFieldCount, TextView emptyView, RecyclerView recyclerView, BottomSheetSpinner vehicleTypeSpinner) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
        this.vehicleTypeSpinner = vehicleTypeSpinner;
    }
}
