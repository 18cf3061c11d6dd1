/*
 * Callbacks for a search history view: back, clearing, refresh, loaded results or an empty
 * history, opening, and selecting one stored result location.
 */
package analytics.tracking;

import address.SearchResultLocationData;

import de.renmeno.mobile.navigation_shared.logic.search.SearchHistoryResult;

public interface SearchHistoryListener {
    void onBack();

    void onClearHistory();

    void onHistoryEmpty();

    void onHistoryLoaded(SearchHistoryResult searchHistoryResult);

    void onHistoryOpened();

    void onRefresh();

    void onResultSelected(SearchResultLocationData searchResultLocationData);
}
