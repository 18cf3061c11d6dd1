package de.renmeno.mobile.core.apil.poi

import androidx.annotation.Keep

/**
 * A single POI with coordinates, category, id, data and custom user data.
 *
 * @property userData Optional user data attached to this POI.
 */
@Keep
data class SinglePoiEntry(
    override val lat: Double,
    override val lon: Double,
    val category: String,
    val id: String,
    val data: Map<String, Any>,
    override var userData: Any? = null
): PoiEntry()
