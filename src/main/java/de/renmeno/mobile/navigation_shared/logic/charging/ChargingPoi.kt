package de.renmeno.mobile.navigation_shared.logic.charging

import app.charging2.Charger
import app.charging2.ChargingPoiItem
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import distance.DistanceBaseLocation
import app.filtersettings.FilterSettings
import app.charging.plug.ChargingPlugType
import app.content.model.LocationAddressBuilder

/**
 * Moshi's generated adapter fails on a missing coord_long or coord_lat because they are non-null;
 * the other fields may be absent.
 */
@JsonClass(generateAdapter = true)
data class ChargingPoi(
    @Json(name = "guid")                                          override val id: String,
    @Json(name = "title")                                         override val titles: List<String>?,
    @Json(name = "street")                                        override val street: String?,
    @Json(name = "city")                                          override val city: String?,
    @Json(name = "zipcode")                                       override val zipcode: String?,
    @Json(name = "imxKeyLc_country")                              override val countries: List<String>?,
    @Json(name = "imx_streetno")                                  override val streetNumbers: List<String>?,
    @Json(name = "coord_long")                                    override val longitude: Double,
    @Json(name = "coord_lat")                                     override val latitude: Double,
    @Json(name = "imxtools_chargingstation_operator")             val operators: List<String>?,
    @Json(name = "imxtoolsN_chargingstation_connection_count")    val connectionCounts: List<Int>?,
    @Json(name = "imxtools_chargingstation_connection_chargingconntype") val plugTypes: List<String>?,
    @Json(name = "imxtools_chargingstation_evs_id")               val chargerIds: List<String>?,
    @Json(name = "imxtoolsF_chargingstation_connection_powerKw")  val chargerPowers: List<Float>?,
    @Json(name = "imxtools_chargingstation_access_type_name")     val paymentTypes: List<String>?,
    @Json(name = "imxtools_chargingstation_access_title")         val accessNames: List<String>?,
) : LocationAddressBuilder() {

    /**
     * Converts this POI into a [ChargingPoiItem] with one [Charger] per connector.
     * Chargers are only built when the charger powers match the plug types in size;
     * charger ids are only used when they match the plug types in size as well.
     *
     * @param baseLocation the location to measure the distance to this POI from, or null
     * @param filterSettings the filter settings to pass on to the item
     * @param isFavorite whether this POI is a favorite
     * @return [ChargingPoiItem]
     */
    fun toDetails(
        baseLocation: DistanceBaseLocation?,
        filterSettings: FilterSettings? = null,
        isFavorite: Boolean = false,
    ): ChargingPoiItem {
        val chargers = mutableListOf<Charger>()
        // The connector lists run in parallel, matched by index. Null plug types leave the
        // chargers list empty.
        this.plugTypes?.let { plugTypes ->
            val chargerIds = this.chargerIds.takeIf { it?.size == plugTypes.size }
            // Without exactly one power per plug type, no chargers are built at all. For example,
            // 3 plug types and 2 powers give an empty list.
            this.chargerPowers?.takeIf { it.size == plugTypes.size }?.let { chargerPowers ->
                plugTypes.forEachIndexed { index, plugName ->
                    chargers.add(Charger(chargerIds?.getOrNull(index),
                                         ChargingPlugType.Companion.fromBackendValue(plugName),
                                         chargerPowers.getOrNull(index)))
                }
            }
        }

        // Only the first operator, title and connection count are used. The first operator serves
        // as both station name and operator. Distance is null without a base location.
        return ChargingPoiItem(
            id = id,
            stationName = operators?.firstOrNull(),
            location = location,
            isFavorited = isFavorite,
            distanceInfo = baseLocation?.distanceTo(location.toGeoPoint()),
            appliedFilters = filterSettings,
            name = titles?.firstOrNull(),
            addressInfo = buildAddress(),
            paymentTypes = paymentTypes,
            accessTypeNames = accessNames,
            operator = operators?.firstOrNull(),
            connectionCounts = connectionCounts?.firstOrNull(),
            chargers = chargers
        )
    }
}
