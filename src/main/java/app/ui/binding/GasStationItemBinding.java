/*
 * Binds a gas-station list row whose ConstraintLayout root contains one BaseGasStationView. root
 * and rootLayout refer to the same view. inflate builds the row against parent, optionally
 * attaches it, and binds it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.di3.LayoutIds;
import app.di3.ViewIds;
import de.renmeno.mobile.navigation.ui.shared.BaseGasStationView;

public final class GasStationItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final BaseGasStationView stationInfo;

    private GasStationItemBinding(
            @NonNull final ConstraintLayout root,
            @NonNull final ConstraintLayout rootLayout,
            @NonNull final BaseGasStationView stationInfo
    ) {
        this.root = root;
        this.rootLayout = rootLayout;
        this.stationInfo = stationInfo;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static GasStationItemBinding bind(@NonNull final View rootView) {

        // The root is cast before the lookup, so a root of another type throws ClassCastException
        // before the station view is searched for.
        final ConstraintLayout rootView2 = (ConstraintLayout) rootView;

        final int stationInfoId = ViewIds.uiStationInfo;
        final BaseGasStationView stationInfo =
                ViewBindings.findChildViewById(rootView, stationInfoId);
        // When the station view is absent, its resource name is put into the NullPointerException
        // message so the failing layout id is visible.
        if (stationInfo == null) {
            final String missingId = rootView.getResources().getResourceName(stationInfoId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new GasStationItemBinding(rootView2, rootView2, stationInfo);
    }

    @NonNull
    public static GasStationItemBinding inflate(
            @NonNull final LayoutInflater inflater,
            @NonNull final ViewGroup parent,
            final boolean attachToParent
    ) {

        final int layoutId = LayoutIds.item_gas_station;

        // parent supplies layout params here. The row joins parent only through addView below.
        final View root = inflater.inflate(layoutId, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

}
