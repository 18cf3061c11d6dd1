package app.poi2

/**
 * Drives the POI map managers with the map's lifecycle: one manager, chosen by [PoiManagerType],
 * loads while the others stay stopped. [PoiManagerRouter] implements it.
 */
interface PoiMapLifecycleManager {
    fun onStart()

    fun onStop()

    fun selectType(type: PoiManagerType?)

    fun onDestroy()
}
