package app.poi2

/**
 * The lifecycle of the POI map managers as a screen drives it: which manager shows its POIs, and
 * when all of them start, stop and reset ([PoiManagerRouter]).
 */
interface PoiMapLifecycleManager {
    fun onStart()
    fun onStop()
    fun selectType(type: PoiManagerType?)
    fun onDestroy()
}
