/*
 * Binds a list screen rooted in a LinearLayoutCompat. It combines a charging filter switch, a sort
 * switch, a filter holder, a recycler list, an empty/error view and a progress bar. Callers pass a
 * root they inflated themselves, because the class only offers bind. bind looks up the six
 * children in a fixed order and fails with a NullPointerException naming the first missing one.
 * Only after all six are found does it cast the root and build the binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import de.renmeno.mobile.navigation.ui.charging.ChargingPoiFilterSwitch;
import de.renmeno.mobile.navigation.ui.shared.ExpandingErrorView;
import de.renmeno.mobile.navigation.ui.shared.SortSwitchView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.di3.ViewIds;

public final class ChargingPoiListBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat root;

    @NonNull
    public final ChargingPoiFilterSwitch chargingPoiFilter;

    /**
     * This class only holds the empty/error view and never changes its visibility. Switching
     * between it, the list and the progress bar is done by whoever uses the binding.
     */
    @NonNull
    public final ExpandingErrorView emptyView;

    @NonNull
    public final RecyclerView favoriteRv;

    @NonNull
    public final SortSwitchView sortSwitch;

    @NonNull
    public final ConstraintLayout filterHolder;

    @NonNull
    public final ProgressBar loading;

    private ChargingPoiListBinding(
            @NonNull final LinearLayoutCompat root,
            @NonNull final ChargingPoiFilterSwitch chargingPoiFilter,
            @NonNull final ExpandingErrorView emptyView,
            @NonNull final RecyclerView favoriteRv,
            @NonNull final SortSwitchView sortSwitch,
            @NonNull final ConstraintLayout filterHolder,
            @NonNull final ProgressBar loading
    ) {
        this.root = root;
        this.chargingPoiFilter = chargingPoiFilter;
        this.emptyView = emptyView;
        this.favoriteRv = favoriteRv;
        this.sortSwitch = sortSwitch;
        this.filterHolder = filterHolder;
        this.loading = loading;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return root;
    }

    @NonNull
    public static ChargingPoiListBinding bind(@NonNull final View rootView) {

        // The field name and the id name differ: chargingPoiFilter is read from
        // uiChargingPoiFilterSwitch. Renaming one does not rename the other.
        final int chargingPoiFilterId = ViewIds.uiChargingPoiFilterSwitch;
        final ChargingPoiFilterSwitch chargingPoiFilter =
                ViewBindings.findChildViewById(rootView, chargingPoiFilterId);
        if (chargingPoiFilter == null) {
            final String missingId = rootView.getResources().getResourceName(chargingPoiFilterId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        final int emptyViewId = ViewIds.uiEmptyView;
        final ExpandingErrorView emptyView =
                ViewBindings.findChildViewById(rootView, emptyViewId);
        if (emptyView == null) {
            final String missingId = rootView.getResources().getResourceName(emptyViewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        final int favoriteRvId = ViewIds.uiFavoriteRv;
        final RecyclerView favoriteRv = ViewBindings.findChildViewById(rootView, favoriteRvId);
        if (favoriteRv == null) {
            final String missingId = rootView.getResources().getResourceName(favoriteRvId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The list, sort switch, empty view, filter holder and progress bar use the same ViewIds
        // entries as FavoritesListBinding. A change to one of those ids therefore affects both
        // bindings.
        final int sortSwitchId = ViewIds.uiFavoriteSortSwitch;
        final SortSwitchView sortSwitch = ViewBindings.findChildViewById(rootView, sortSwitchId);
        if (sortSwitch == null) {
            final String missingId = rootView.getResources().getResourceName(sortSwitchId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        final int filterHolderId = ViewIds.uiFilterHolder;
        final ConstraintLayout filterHolder =
                ViewBindings.findChildViewById(rootView, filterHolderId);
        if (filterHolder == null) {
            final String missingId = rootView.getResources().getResourceName(filterHolderId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        final int loadingId = ViewIds.uiLoading;
        final ProgressBar loading = ViewBindings.findChildViewById(rootView, loadingId);
        if (loading == null) {
            final String missingId = rootView.getResources().getResourceName(loadingId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast comes last. If the root is not a LinearLayoutCompat, ClassCastException is
        // thrown only after all six children were found.
        return new ChargingPoiListBinding(
                (LinearLayoutCompat) rootView,
                chargingPoiFilter,
                emptyView,
                favoriteRv,
                sortSwitch,
                filterHolder,
                loading
        );
    }

}
