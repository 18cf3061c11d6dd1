/*
 * Holds one POI parsed from JSON by Moshi, mapping the server's field names onto Kotlin
 * properties, and turns it into an AdacPoiDisplayItem for display. The address fields override
 * AbstractPoi members, and address() from that base class builds the item's address text. The id
 * and both coordinates are required; every other field may be null.
 */
package de.renmeno.mobile.navigation.business.adacPoi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.renmeno.mobile.navigation.poi.model.AbstractPoi
import de.renmeno.mobile.navigation.business.openinghour.AddressbaseOpeningHoursInformation
import de.renmeno.mobile.navigation.filter.AdacPoiFilterSettings
import de.renmeno.mobile.navigation.util.location.LocationWrapper
import de.renmeno.mobile.navigation.uxarchpoc.route.RouteBaseLocation

@JsonClass(generateAdapter = true)
data class AdacPoi (
        @Json(name = "guid") val id: String,
        @Json(name = "title") val titles: List<String>?,
        @Json(name = "street") override val street: String?,
        @Json(name = "city") override val city: String?,
        @Json(name = "zipcode") override val zipcode: String?,
        @Json(name = "imxKeyLc_country") override val countries: List<String>?,
        @Json(name = "imx_streetno") override val streetNumbers: List<String>?,
        @Json(name = "coord_long") val longitude: Double,
        @Json(name = "coord_lat") val latitude: Double,
        @Json(name = "imxtoolsN_client_id") val clientIds: List<String>?,
        @Json(name = "openingHoursInformations") val openingHoursInformations: List<AddressbaseOpeningHoursInformation>?
): AbstractPoi() {

    /**
     * The title is the first entry of titles, or null when titles is missing or empty. The type
     * comes from the first clientId that parses as an Int and for which fromId yields a type. For
     * example, with ["x", "12"], "x" is dropped and 12 is looked up; if nothing matches,
     * ADAC_LOCATION is used. distanceInfo is null when baseLocation is null.
     */
    fun toListItem (
            baseLocation: RouteBaseLocation?,
            appliedFilters: AdacPoiFilterSettings,
            isFavorite: Boolean): AdacPoiDisplayItem = AdacPoiDisplayItem(
            id = id,
            title = titles?.firstOrNull(),
            location = LocationWrapper(latitude, longitude),
            address = address(),
            type = clientIds?.mapNotNull { it.toIntOrNull()?.let { AdacPoiLocationType.fromId(it) } }?.firstOrNull() ?: AdacPoiLocationType.ADAC_LOCATION,
            isFavorite = isFavorite,
            distanceInfo = baseLocation?.distanceInfo(LocationWrapper(latitude, longitude).toGeoPoint()),
            filterSettings = appliedFilters
    )
}
