/*
 * Response payload model whose "Pois" key holds the list of POI entries.
 */
package de.renmeno.mobile.core.apil.poi

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class PoiResponseData(
    @Json(name = "Pois") val pois: List<PoiEntry>
)
