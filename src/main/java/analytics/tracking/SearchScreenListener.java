/*
 * Adds back, close, retry, history selection and submitted-query callbacks to the inherited fuel
 * type selection callback.
 */
package analytics.tracking;

public interface SearchScreenListener extends SearchEventListener {
    void onBack();

    void onClose();

    void onHistoryItemSelected(gasstation.GasStationSortType gasStationSortType);

    void onRetry();

    void onSearchSubmitted(String query, TrackedScreen.OpenSource openSource);
}
