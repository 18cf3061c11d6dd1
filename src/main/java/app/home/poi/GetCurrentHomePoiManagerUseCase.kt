package app.home.poi

import app.poi2.PoiSettingsRepository
import io.reactivex.rxjava3.core.BackpressureStrategy

/**
 * Turns the stored POI type setting into the matching home POI manager. With LATEST, a slow
 * consumer gets only the newest setting, and each setting is resolved through
 * GetHomePoiManagerByPoiTypeUseCase.
 */
class GetCurrentHomePoiManagerUseCase(
    private val settingsRepository: PoiSettingsRepository,
    private val getHomePoiManagerByPoiTypeUseCase: GetHomePoiManagerByPoiTypeUseCase
) {
    fun observeCurrentHomePoiManager() =
        settingsRepository.observeType().toFlowable(BackpressureStrategy.LATEST).map {
            getHomePoiManagerByPoiTypeUseCase.getManagerForType(it.value)
        }

}
