/*
 * Deletes the search history entry with the given id.
 */
package search

import address.SearchHistoryStore

class SearchHistoryRemover(
    private val searchHistoryRepository: SearchHistoryStore,
) {

    fun remove(id: String) {
        searchHistoryRepository.delete(id)
    }
}
