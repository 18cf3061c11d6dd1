/*
 * Builds search result view holders and wires their click, delete, autofill, house-number and
 * secondary-icon callbacks to the search view model and to an analytics tracker. createBinder
 * chooses the tracker and the secondary-click action, then passes all the lambdas to
 * createAdapter, which constructs the SearchResultViewHolder.
 */
package app.search

import address.SearchResultLocationData
import analytics.tracking.RouteSearchScreen
import analytics.tracking.WaypointTracker
import android.content.Context
import app.location.LocationItem
import app.permission2.LocationPermissionHelper
import app.route.state2.RouteEvent
import app.ui.holder.BindingViewHolder
import de.renmeno.mobile.navigation.business.search.SearchViewModel
import app.ui.binding.SearchResultItemBinding
import de.renmeno.mobile.navigation_shared.logic.search.SearchHistoryResult

class SearchAdapterFactory {
    /**
     * The tracker is chosen once, from the search state at the moment the binder is created. Every
     * later click or delete on this holder reports to that tracker, even if the search state
     * changes afterwards.
     */
    fun createBinder(
        binding: SearchResultItemBinding,
        searchViewModel: SearchViewModel,
        onHouseNumberClick: (LocationItem, Context) -> Unit,
        locationPermissionManager: LocationPermissionHelper,
        searchIconBehaviour: SearchIconBehaviour
    ): BindingViewHolder<SearchResultItemBinding> {
        val screen = searchViewModel.searchState.value
        // A NewRoute search reports to RouteSearchScreen and any WaypointEdit reports to
        // WaypointTracker. A missing state or any other search kind leaves the tracker null, so
        // clicks and deletes still reach the view model but send no tracking.
        val tracker = when (val searchScreen = screen?.search){
            RouteEvent.NewRoute -> RouteSearchScreen
            is RouteEvent.WaypointEdit -> WaypointTracker
            else -> null
        }
        return createAdapter(
            binding = binding,
            onClick = { item, _ ->
                searchViewModel.openSearchResult(item)

                if (item is SearchHistoryResult) {
                    // History entries and location results go to different tracker calls. Items of
                    // any other type are opened but not tracked.
                    tracker?.onHistoryLoaded(item)
                } else if (item is SearchResultLocationData) {
                    tracker?.onResultSelected(item)
                }
            },
            onDelete = { item, _ ->
                searchViewModel.removeFromHistory(item)
                tracker?.onRefresh()
            },
            onAutoFillClick = { item, _ ->
                searchViewModel.selectLocation(item)
            },
            onAddHouseNumberClick = onHouseNumberClick,
            onSecondaryClick = { item: LocationItem, _ ->
                when (searchIconBehaviour) {
                    // The secondary icon either adds the item through selectItem or, for route
                    // planning, opens it along with the current location-accuracy permission. Any
                    // other behaviour does nothing.
                    SearchIconBehaviour.ADD_ROUTE -> {
                        searchViewModel.selectItem(item)
                    }
                    SearchIconBehaviour.GO_TO_ROUTE_PLANNING -> {
                        searchViewModel.onItemClicked(item, locationPermissionManager.isAccuracyGranted())
                    }
                    else -> Unit
                }

            },
            searchIconBehaviour = searchIconBehaviour
        )
    }

    /**
     * onDelete is narrowed by a cast to SearchHistoryResult, so the view holder may only invoke
     * delete for history items; any other item throws ClassCastException.
     */
    fun createAdapter(
        binding: SearchResultItemBinding,
        onClick: (LocationItem, Context) -> Unit,
        onDelete: (SearchHistoryResult, Context) -> Unit,
        onAutoFillClick: (LocationItem, Context) -> Unit,
        onAddHouseNumberClick: (LocationItem, Context) -> Unit,
        onSecondaryClick: ((LocationItem, Context) -> Unit)? = null,
        searchIconBehaviour: SearchIconBehaviour? = null
    ): BindingViewHolder<SearchResultItemBinding> = SearchResultViewHolder(
        binding = binding,
        onClick = onClick,
        onDelete = { item, context -> onDelete(item as SearchHistoryResult, context) },
        onAutoFillClick = onAutoFillClick,
        onAddHouseNumberClick = onAddHouseNumberClick,
        onSecondaryClick = onSecondaryClick,
        actionIcon = searchIconBehaviour
    )
}
