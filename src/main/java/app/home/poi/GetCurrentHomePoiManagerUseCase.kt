package app.home.poi

import app.poi2.PoiSettingsRepository

/**
 * Picks the POI manager for the home screen from the member's stored POI type.
 */
class GetCurrentHomePoiManagerUseCase(
    private val settingsRepository: PoiSettingsRepository,
    private val getHomePoiManagerByPoiTypeUseCase: GetHomePoiManagerByPoiTypeUseCase
) {
    fun observeCurrentHomePoiManager() =
        settingsRepository.observeMemberInfo().map {
            // Runs again on every settings emission, so a changed POI type yields a different
            // manager.
            getHomePoiManagerByPoiTypeUseCase.getManagerForType(it.poiType)
        }

}
