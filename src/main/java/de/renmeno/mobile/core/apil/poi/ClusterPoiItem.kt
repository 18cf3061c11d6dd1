/*
 * Holds a cluster's bounding box edges with its category, member ids and extra data.
 */
package de.renmeno.mobile.core.apil.poi

import androidx.annotation.Keep

@Keep
data class ClusterPoiItem(
    val latNorth: Double,
    val lonWest: Double,
    val latSouth: Double,
    val lonEast: Double,
    val category: String,
    val ids: List<String>,
    val data: Map<String, Any>
)
