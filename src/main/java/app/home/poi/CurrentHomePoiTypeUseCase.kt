package app.home.poi

import app.ext.computationToMainFlowable

/**
 * Emits the poisStream of the current home POI manager, and switches to the new manager's stream
 * whenever the selection changes.
 */
class CurrentHomePoiTypeUseCase(
    private val getCurrentHomePoiManagerUseCase: GetCurrentHomePoiManagerUseCase
) {
    fun observeCurrentPoiType() =
        getCurrentHomePoiManagerUseCase.observeCurrentHomePoiManager().switchMap {
            it.poisStream
        }.computationToMainFlowable()
}
