/*
 * Binds a favourites list screen rooted in a LinearLayoutCompat, with an empty/error view, a
 * recycler list, a sort switch, a filter holder and a progress bar. It matches
 * ChargingPoiListBinding without the charging filter switch and reads the same five ids. Callers
 * pass an already inflated root. bind resolves the children in order, throws a
 * NullPointerException naming the first missing one, and casts the root last.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.di3.ViewIds;
import de.renmeno.mobile.navigation.ui.shared.ExpandingErrorView;
import de.renmeno.mobile.navigation.ui.shared.SortSwitchView;

public final class FavoritesListBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat root;

    @NonNull
    public final ExpandingErrorView emptyView;

    @NonNull
    public final RecyclerView favoriteRv;

    @NonNull
    public final SortSwitchView sortSwitch;

    /**
     * Required by bind even though no filter switch is bound here. A layout without this holder
     * fails to bind.
     */
    @NonNull
    public final ConstraintLayout filterHolder;

    @NonNull
    public final ProgressBar loading;

    private FavoritesListBinding(
            @NonNull final LinearLayoutCompat root,
            @NonNull final ExpandingErrorView emptyView,
            @NonNull final RecyclerView favoriteRv,
            @NonNull final SortSwitchView sortSwitch,
            @NonNull final ConstraintLayout filterHolder,
            @NonNull final ProgressBar loading
    ) {
        this.root = root;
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
    public static FavoritesListBinding bind(@NonNull final View rootView) {

        // The order decides which view the message names. For a root that contains only the list
        // and the progress bar, this first check fails and the message names the empty view's id.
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

        // The cast to LinearLayoutCompat runs only after all five lookups succeed. A root of
        // another type is reported with ClassCastException at this point.
        return new FavoritesListBinding(
                (LinearLayoutCompat) rootView,
                emptyView,
                favoriteRv,
                sortSwitch,
                filterHolder,
                loading
        );
    }
}
