/*
 * Holds one POI as parsed from JSON by Moshi, with the JSON keys renamed onto the address and
 * coordinate properties that LocationAddressBuilder declares, and turns it into an AdacPoiItem for
 * list display. The inherited location and buildAddress() are fed by those overridden properties,
 * so toPoiListItem needs no data beyond its arguments.
 */
package de.renmeno.mobile.navigation_shared.logic.adacPoi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.renmeno.mobile.navigation_shared.logic.openingHours.AddressbaseOpeningHoursInformation
import de.renmeno.mobile.navigation_shared.ui.filters.adac.AdacPoiFilterSettings
import distance.DistanceBaseLocation
import app.content.model.LocationAddressBuilder

@JsonClass(generateAdapter = true)
data class AdacPoi(

    @Json(name = "guid")
    override val id: String,

    @Json(name = "title")
    override val titles: List<String>?,

    @Json(name = "street")
    override val street: String?,

    @Json(name = "city")
    override val city: String?,

    @Json(name = "zipcode")
    override val zipcode: String?,

    @Json(name = "imxKeyLc_country")
    override val countries: List<String>?,

    @Json(name = "imx_streetno")
    override val streetNumbers: List<String>?,

    @Json(name = "coord_long")
    override val longitude: Double,

    @Json(name = "coord_lat")
    override val latitude: Double,

    @Json(name = "imxtoolsN_client_id")
    val clientIds: List<String>?,

    @Json(name = "openingHoursInformations")
    val openingHoursInformations: List<AddressbaseOpeningHoursInformation>?,

) : LocationAddressBuilder() {
    /**
     * Builds a list row: name is the first title, or null when titles is null or empty, and
     * distanceInfo is null when no baseLocation is given.
     */
    fun toPoiListItem(
        baseLocation: DistanceBaseLocation?,
        appliedFilters: AdacPoiFilterSettings,
        isFavorite: Boolean,
    ): AdacPoiItem {
        // For clientIds ["abc", "7"], "abc" is dropped by toIntOrNull and only 7 reaches
        // fromMandantFilter; if that also gives no type, ADAC_LOCATION is used.
        return AdacPoiItem(
            id = id,
            name = titles?.firstOrNull(),
            location = location,
            addressInfo = buildAddress(),
            // first client id that maps to a known type, otherwise a plain ADAC location
            type = clientIds
                ?.mapNotNull { it.toIntOrNull()?.let { id -> AdacPoiType.fromMandantFilter(id) } }
                ?.firstOrNull()
                ?: AdacPoiType.ADAC_LOCATION,
            distanceInfo = baseLocation?.distanceTo(location.toGeoPoint()),
            isFavorited = isFavorite,
            appliedFilters = appliedFilters
        )
    }
}
