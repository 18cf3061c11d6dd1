package de.renmeno.mobile.core.apil.poi

/**
 * One entry of a POI response: a single POI or a cluster, each at a position and with optional
 * user data.
 */
sealed class PoiEntry {
    abstract val lat: Double
    abstract val lon: Double
    abstract var userData: Any?
}
