/*
 * Holds one charging station as decoded from JSON and turns it into a PoiDetailModel for display.
 * Moshi fills the fields from the annotated keys, and toPoiListItem then reads those fields to
 * build the location, the distance, the charger list and the first-entry summaries.
 */
package de.renmeno.mobile.navigation.business.charging

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.renmeno.mobile.navigation.data.poi.AbstractPoi
import de.renmeno.mobile.navigation.filter.FilterSettings2
import de.renmeno.mobile.navigation.filter.FilterType2
import de.renmeno.mobile.navigation.util.location.LocationWrapper
import de.renmeno.mobile.navigation.uxarchpoc.route.RouteBaseLocation

/**
 * The adapter is generated by Moshi. Plug types, charger ids and charger powers are read together
 * by position, so index i in each list describes the same connection.
 */
@JsonClass(generateAdapter = true)
data class ChargingPoi(
    @Json(name = "guid") override val id: String,
    @Json(name = "title") override val titles: List<String>?,
    @Json(name = "street") override val street: String?,
    @Json(name = "city") override val city: String?,
    @Json(name = "zipcode") override val zipcode: String?,
    @Json(name = "imxKeyLc_country") override val countries: List<String>?,
    @Json(name = "imx_streetno") override val streetNumbers: List<String>?,
    @Json(name = "coord_long") override val longitude: Double,
    @Json(name = "coord_lat") override val latitude: Double,
    @Json(name = "imxtools_chargingstation_operator") val operators: List<String>?,
    @Json(name = "imxtoolsN_chargingstation_connection_count") val connectionCounts: List<Int>?,
    @Json(name = "imxtools_chargingstation_connection_chargingconntype") val plugTypes: List<String>?,
    @Json(name = "imxtools_chargingstation_evs_id") val chargerIds: List<String>?,
    @Json(name = "imxtoolsF_chargingstation_connection_powerKw") val chargerPowers: List<Float>?,
    @Json(name = "imxtools_chargingstation_access_type_name") val paymentTypes: List<String>?,
    @Json(name = "imxtools_chargingstation_access_title") val accessNames: List<String>?
) : AbstractPoi() {

    /**
     * Distance is null when baseLocation is null. Single-value fields take the first list entry,
     * giving null for a null or empty list.
     */
    fun toPoiListItem(
        baseLocation: RouteBaseLocation?,
        filterSettings: FilterSettings2? = null,
        isFavorite: Boolean = false,
    ): PoiDetailModel {
        val location = LocationWrapper(latitude, longitude)

        val chargers = mutableListOf<Charger>()
        plugTypes?.let { plugTypes ->
            val ids = chargerIds?.takeIf { it.size == plugTypes.size }
            val powers = chargerPowers?.takeIf { it.size == plugTypes.size }

            // Chargers are only built when there is a power value for every plug type
            if (powers != null) {
                // One charger is added per plug type, in order. Because the sizes match,
                // powers.getOrNull(idx) always finds a value.
                for ((idx, plugType) in plugTypes.withIndex()) {
                    chargers.add(Charger(
                        id = ids?.getOrNull(idx),
                        plugType = FilterType2.fromString(plugType),
                        power = powers.getOrNull(idx)
                    ))
                }
            }
        }

        // The first operator fills both idFacility and title2nd. numberOfPlugs uses only the first
        // connection count.
        return PoiDetailModel(
            id = id,
            idFacility = operators?.firstOrNull(),
            location = location,
            isFavorite = isFavorite,
            distance = baseLocation?.distanceTo(location.toGeoPoint()),
            filter = filterSettings,
            title = titles?.firstOrNull(),
            address = address(),
            payTypes = paymentTypes,
            entryOpenList = accessNames,
            title2nd = operators?.firstOrNull(),
            numberOfPlugs = connectionCounts?.firstOrNull(),
            chargers = chargers
        )
    }
}
