/*
 * Binds a header that holds a sort switch and a gas-station filter switch under a ConstraintLayout
 * root. inflate builds the header against parent, attaches it when asked, and binds the new root.
 * bind requires both children, names whichever is missing first in a NullPointerException, and
 * casts the root last.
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
import de.renmeno.mobile.navigation.ui.gasstation.GasStationFilterSwitch;
import de.renmeno.mobile.navigation.ui.shared.SortSwitchView;

public final class GasStationHeaderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    /**
     * Uses the shared SortSwitchView type but its own id, uiFuelSort, rather than the sort-switch
     * id used by the favourites bindings.
     */
    @NonNull
    public final SortSwitchView fuelSort;

    @NonNull
    public final GasStationFilterSwitch gasStationFilter;

    private GasStationHeaderBinding(
            @NonNull final ConstraintLayout root,
            @NonNull final SortSwitchView fuelSort,
            @NonNull final GasStationFilterSwitch gasStationFilter
    ) {
        this.root = root;
        this.fuelSort = fuelSort;
        this.gasStationFilter = gasStationFilter;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static GasStationHeaderBinding bind(@NonNull final View rootView) {

        final int fuelSortId = ViewIds.uiFuelSort;
        final SortSwitchView fuelSort = ViewBindings.findChildViewById(rootView, fuelSortId);
        if (fuelSort == null) {
            final String missingId = rootView.getResources().getResourceName(fuelSortId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        final int gasStationFilterId = ViewIds.uiGasStationFilter;
        final GasStationFilterSwitch gasStationFilter =
                ViewBindings.findChildViewById(rootView, gasStationFilterId);
        // The filter is checked second, so a header missing both children reports the sort switch.
        if (gasStationFilter == null) {
            final String missingId = rootView.getResources().getResourceName(gasStationFilterId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast follows both lookups. A root that is not a ConstraintLayout fails with
        // ClassCastException only when both children exist.
        return new GasStationHeaderBinding(
                (ConstraintLayout) rootView,
                fuelSort,
                gasStationFilter
        );
    }

    @NonNull
    public static GasStationHeaderBinding inflate(
            @NonNull final LayoutInflater inflater,
            @NonNull final ViewGroup parent,
            final boolean attachToParent
    ) {

        final int layoutId = LayoutIds.view_gas_station_header;

        // Inflating against parent without attaching supplies layout params. The row is added by
        // addView only when attachToParent is true, and bind always gets the inflated header,
        // never parent.
        final View root = inflater.inflate(layoutId, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

}
