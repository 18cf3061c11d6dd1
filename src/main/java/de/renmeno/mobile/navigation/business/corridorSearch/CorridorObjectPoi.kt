package de.renmeno.mobile.navigation.business.corridorSearch

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The RAW POI model how it gets passed by the corridor search
 */
@JsonClass(generateAdapter = true)
data class CorridorObjectPoi(
        @Json(name = "Typ") val type: String,
        @Json(name = "ID") val id: String,
        @Json(name = "IDZusatz") val idPrefix: String?,
        @Json(name = "Name") val name: String,
        @Json(name = "Label") val label: String?,
        @Json(name = "Meldungstext") val trafficDescription: String?,
        @Json(name = "GeoDecLat") val lat: Double,
        @Json(name = "GeoDecLon") val lon: Double,
        @Json(name = "PreisE10") val priceE10: Double?,
        @Json(name = "PreisDiesel") val priceDiesel: Double?,
        @Json(name = "PreisErdgas") val priceErdgas: Double?,
        @Json(name = "geoeffnet") val isOpen: String?,
        @Json(name = "Quelle") val source: String? = null
)
