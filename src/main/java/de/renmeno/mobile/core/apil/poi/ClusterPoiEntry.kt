/*
 * Groups clustered items at one lat/lon point; only userData is mutable, defaulting to null.
 */
package de.renmeno.mobile.core.apil.poi

import androidx.annotation.Keep

@Keep
data class ClusterPoiEntry(
    override val lat: Double,
    override val lon: Double,
    val cluster: List<ClusterPoiItem>,
    override var userData: Any? = null
) : PoiEntry()
