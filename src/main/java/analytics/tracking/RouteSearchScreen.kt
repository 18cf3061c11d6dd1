/*
 * Records route search events under "route_search" through SearchHistoryListener callbacks.
 * Selected results and loaded history items send the name of their feature's type as a category,
 * beside a fixed destination value, while onClearHistory and onHistoryEmpty record nothing.
 */
package analytics.tracking

import address.SearchResultLocationData
import de.renmeno.mobile.navigation_shared.logic.search.SearchHistoryResult

object RouteSearchScreen : TrackedScreen("route_search"), SearchHistoryListener {

    override fun onResultSelected(searchResult: SearchResultLocationData) {
        // The nullable declared type lets orEmpty below cover a missing name.
        val searchResultType: String? = searchResult.feature.type.name
        track(
            "destination" to "search_result",
            "search_result_category" to searchResultType.orEmpty(),
        )
    }

    override fun onBack() {
        track("destination" to "favorites")
    }

    override fun onHistoryLoaded(historyItem: SearchHistoryResult) {
        track(
            "destination" to "search_history",
            "search_history_category" to historyItem.searchResultItem.feature.type.name,
        )
    }

    override fun onHistoryOpened() {
        track("destination" to "from_map")
    }

    override fun onRefresh() {
        track("destination" to "search_history_delete")
    }

    override fun onClearHistory() {
    }

    override fun onHistoryEmpty() {
    }
}
