package de.renmeno.mobile.navigation_shared.logic.adacPoi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.renmeno.mobile.navigation_shared.logic.openingHours.AddressbaseOpeningHoursInformation
import de.renmeno.mobile.navigation_shared.ui.filters.adac.AdacPoiFilterSettings
import distance.DistanceBaseLocation
import app.content.model.LocationAddressBuilder

/**
 * Keys follow the server's field names. The coordinates are non-null Doubles, so an item missing
 * coord_long or coord_lat fails to parse. Every other field may be absent.
 */
@JsonClass(generateAdapter = true)
data class AdacPoi(

    @Json(name = "guid")
    override val id: String,

    @Json(name = "title")
    override val titles: List<String>?,

    @Json(name = "street")
    private val street: String?,

    @Json(name = "city")
    private val city: String?,

    @Json(name = "zipcode")
    private val zipcode: String?,

    @Json(name = "imxKeyLc_country")
    private val countries: List<String>?,

    @Json(name = "imx_streetno")
    private val streetNumbers: List<String>?,

    @Json(name = "coord_long")
    private val longitude: Double,

    @Json(name = "coord_lat")
    private val latitude: Double,

    @Json(name = "imxtoolsN_client_id")
    val clientIds: List<String>?,

    @Json(name = "openingHoursInformations")
    val openingHoursInformations: List<AddressbaseOpeningHoursInformation>?,

) : LocationAddressBuilder() {
    /**
     * Address parts stay private and are reached only through these LocationAddressBuilder
     * overrides.
     */
    override fun getCity(): String? {
        return city
    }

    override fun getCountries(): List<String>? {
        return countries
    }

    override fun getLatitude(): Double {
        return latitude
    }

    override fun getLongitude(): Double {
        return longitude
    }

    override fun getStreet(): String? {
        return street
    }

    override fun getStreetNumbers(): List<String>? {
        return streetNumbers
    }

    override fun getZipcode(): String? {
        return zipcode
    }

    fun toPoiListItem(
        baseLocation: DistanceBaseLocation?,
        appliedFilters: AdacPoiFilterSettings,
        isFavorite: Boolean,
    ): AdacPoiItem {
        // Only the first title is shown, and distance is null when no base location is given.
        // Client ids that are not numeric are skipped without failing.
        return AdacPoiItem(
            id = id,
            title = titles?.firstOrNull(),
            location = location,
            address = buildAddress(),
            // first client id that maps to a known type, otherwise a plain ADAC location
            category = clientIds
                ?.mapNotNull { it.toIntOrNull()?.let { id -> AdacPoiType.fromId(id) } }
                ?.firstOrNull()
                ?: AdacPoiType.ADAC_LOCATION,
            distance = baseLocation?.distanceTo(location.toGeoPoint()),
            isFavorite = isFavorite,
            appliedFilters = appliedFilters
        )
    }
}
