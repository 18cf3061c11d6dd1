/*
 * Builds new navigation stacks for route search flows and picks which point-of-interest manager
 * applies. Each builder returns an UpdatedState flagged to notify observers: the places builder
 * and the search builder push a state, the route builder replaces the top state, and the reset
 * builder discards the whole stack.
 */
package app.route.state2

import app.location.RouteStop
import app.poi2.PoiSettingsRepository
import app.search.SearchMode
import favorites.tabs.FavoritePlacesTab
import ralvivio.FavoritesTab as FavoriteTab

internal object StackStateFactory {
	fun selectManager(
		fullState: List<NavigationScreenState>,
		poiSettingsRepository: PoiSettingsRepository
	): NavigationScreenState.PoiManagerType {
		// A corridor search anywhere in the stack wins over a stored POI type; without either, the
		// home/favorite manager is chosen.
		return when {
			fullState.containsManagerState -> NavigationScreenState.PoiManagerType.CORRIDOR_SEARCH_MANAGER
			poiSettingsRepository.getType() != null -> NavigationScreenState.PoiManagerType.POI_TYPE_MANAGER
			else -> NavigationScreenState.PoiManagerType.HOME_FAVORITE_POI_MANAGER
		}
	}

	fun buildPlacesState(
		fullState: List<NavigationScreenState>,
		event: RouteEvent? = null
	): UpdatedState {
		val routeTab = if (fullState.containsRouteState) listOf(FavoriteTab.PLACES) else FavoriteTab.values().toList()
		// The places tab opens on gas stations, and a null event defaults to NewRoute.
		val newState = fullState +
			NavigationScreenState.TabbedSearch.PlacesTab(FavoritePlacesTab.GAS_STATIONS, null, event ?: RouteEvent.NewRoute)
		return UpdatedState(newState, true)
	}

	fun buildRouteState(
		fullState: List<NavigationScreenState>,
		event: RouteEvent?,
		routeStop: RouteStop? = null
	): UpdatedState {
		val waypoint = (event as? RouteEvent.WaypointEdit)?.waypoint
		// Dropping the top means the search editor replaces it, so [Home, Places] becomes [Home,
		// SearchEdit]; an empty list yields just the editor.
		val poppedState = fullState.dropLast(1)
		val mode = event?.let { SearchMode.fromRouteEvent(it) } ?: SearchMode.NEW_ROUTE

		// An explicit routeStop wins over the edited waypoint's searchItem; if both are absent,
		// startingLocation is null.
		val stop = routeStop ?: waypoint?.searchItem
		val newState =
			poppedState + NavigationScreenState.SearchEdit(
				mode = mode,
				startingLocation = stop,
				changingWaypoint = waypoint
			)
		return UpdatedState(newState, true)
	}

	/** ResetRoute on the home sheet: the stack starts over from a fresh home state. */
	@Suppress("UNUSED_PARAMETER")
	fun resetStack(fullState: List<NavigationScreenState>): UpdatedState =
		UpdatedState(listOf(NavigationScreenState.HomeState(SheetMode.HOME)), true)

	/** UpdateSearch on the home sheet: the search screen opens on top, with the text typed so far. */
	fun updateSearchState(fullState: List<NavigationScreenState>, text: String): UpdatedState =
		UpdatedState(fullState + NavigationScreenState.Search(text, RouteEvent.NewRoute), true)
}
