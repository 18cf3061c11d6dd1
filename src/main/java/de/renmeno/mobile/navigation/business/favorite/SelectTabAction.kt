/*
 * Maps a tab choice to a new tabbed-search state that carries over only the current searchFor
 * value. PLACES always opens on the gas-stations sub-tab with null favorites. ROUTES starts with
 * null routes, which the routes drawer view model shows as Loading until routes arrive.
 */
package de.renmeno.mobile.navigation.business.favorite

import ralvivio.FavoritesTab
import app.route.state2.NavigationScreenState
import favorites.tabs.FavoritePlacesTab

internal class SelectTabAction(private val favoriteTab: FavoritesTab) : (NavigationScreenState.TabbedSearch) -> NavigationScreenState.TabbedSearch {
    override fun invoke(state: NavigationScreenState.TabbedSearch): NavigationScreenState.TabbedSearch {
        return when (favoriteTab) {
            FavoritesTab.PLACES -> {
                NavigationScreenState.TabbedSearch.PlacesTab(
                    favoritePlaceTab = FavoritePlacesTab.GAS_STATIONS,
                    favorites = null,
                    searchFor = state.searchFor,
                )
            }

            FavoritesTab.ROUTES -> {
                NavigationScreenState.TabbedSearch.RoutesTab(null, searchFor = state.searchFor)
            }
        }
    }
}
