package app.home.poi

import app.ext.computationToMainFlowable

/**
 * Emits the current home POI manager's debouncedResults; switchMap drops the previous manager's
 * stream once the selection changes.
 */
class CurrentHomePoiUseCase(
    private val getCurrentHomePoiManagerUseCase: GetCurrentHomePoiManagerUseCase,
) {
    fun observeCurrentPoi() =
        getCurrentHomePoiManagerUseCase.observeCurrentHomePoiManager().switchMap {
            it.debouncedResults
        }.computationToMainFlowable()
}
