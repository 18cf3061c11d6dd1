/*
 * Turns waypoint-screen events, including the search-history listener callbacks, into tracking
 * pairs under a "waypoint" or "destination" key. Each callback sends one fixed value, the history
 * item and search result passed in are ignored, and onRefresh sends nothing.
 */
package analytics.tracking

import address.SearchResultLocationData
import de.renmeno.mobile.navigation_shared.logic.search.SearchHistoryResult

object WaypointTracker : TrackedScreen(NAME), SearchHistoryListener {

    fun onRenameConfirmed() {
        track("waypoint" to "rename_confirm")
    }

    override fun onClearHistory() {
        track("destination" to "current_location")
    }

    override fun onBack() {
        track("destination" to "favorites")
    }

    fun onRenameWaypoint() {
        track("waypoint" to "rename")
    }

    override fun onHistoryLoaded(historyItem: SearchHistoryResult) {
        track("destination" to "search_history")
    }

    override fun onHistoryOpened() {
        track("destination" to "from_map")
    }

    override fun onHistoryEmpty() {
        track("destination" to "gas_station")
    }

    override fun onResultSelected(searchResult: SearchResultLocationData) {
        track("destination" to "search_result")
    }

    override fun onRefresh() {
        // do nothing
    }
}

/**
 * Private to this file; the object's constructor reads it as the screen name.
 */
private const val NAME = "route_waypoint"
