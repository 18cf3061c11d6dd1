/*
 * Models the corridor search backend response that Moshi reads from JSON.
 */
package de.renmeno.mobile.navigation.business.corridorSearch

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CorridorBackendResponse(
    @Json(name = "KorridorSucheResult")
    val response: CorridorSearchResponse
) {
    /**
     * Layers, then countries, are flattened in order; a null list at either level yields an empty
     * result.
     */
    fun flattenItems(): List<CorridorObjectItem> =
        response.result.corridorList?.corridorLayerItem?.map {
            it.corridorCountryItem
        }?.flatten()?.map { it.corridorObjectItems }?.flatten() ?: emptyList()

}
