/*
 * Loads search history with a default limit of ten and an optional distance base.
 */
package search

import address.SearchHistoryStore
import distance.DistanceBaseLocation

class SearchHistoryReader(
    private val searchHistoryRepository: SearchHistoryStore,
) {

    fun recent(base: DistanceBaseLocation? = null, limit: Int = 10) =
        searchHistoryRepository.loadHistory(base, limit)
}
