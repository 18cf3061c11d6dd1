/*
 * Saves a chosen geocoding feature to the search history, stamped with the current instant when
 * recorded.
 */
package search

import address.SearchHistoryStore
import de.renmeno.mobile.geocodingcomponent.business.Feature
import org.threeten.bp.Instant

class SearchHistoryRecorder(
    private val searchHistoryRepository: SearchHistoryStore,
) {

    fun record(feature: Feature) {
        searchHistoryRepository.save(
            feature,
            Instant.now()
        )
    }
}
