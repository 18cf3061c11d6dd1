/*
 * Converts route stops to and from the waypoint record that is stored in couchbase routes and
 * serialized by Moshi. fromLocation turns a location item, a current-location marker or an
 * unresolved location into a record, taking subtype, class and subclass from the optional route
 * type info. toNavigationPoint goes the other way: it maps the stored PlaceType back to a category
 * and builds the stop class for that category from whatever fields the record holds. Records with
 * no category, id or location are read back as a current-location stop, and absent fields become
 * nulls, empty values or defaults.
 */
package de.renmeno.mobile.navigation_shared.logic.couchbase.datasources

import android.content.Context
import app.charging2.ChargingPoiItem
import app.countrycode.CountryCodeResolver
import app.favorites2.RouteTypeInfo
import app.gasstation.GasStationItem
import app.location.CurrentLocationData
import app.location.LocationItem
import app.location.LocationType
import app.location.RouteStop
import app.location.UnresolvedLocationData
import app.place.NamedAddressFormatter
import async.state.IdGenerator.randomUuid
import fuel.FuelType
import address.SearchResultLocationData
import camping.pitch.TorsaVelItem
import camping2.CampsiteItem
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.renmeno.mobile.geocodingcomponent.business.AddressContext
import de.renmeno.mobile.geocodingcomponent.business.Feature
import de.renmeno.mobile.geocodingcomponent.business.FeatureType
import de.renmeno.mobile.geocodingcomponent.business.PostalAddress
import de.renmeno.mobile.navigation_shared.logic.adacPoi.AdacPoiItem
import de.renmeno.mobile.navigation_shared.logic.adacPoi.AdacPoiType
import de.renmeno.mobile.navigation_shared.logic.favorites.legacy.LegacyWaypoint
import de.renmeno.mobile.navigation_shared.ui.locationData.address.Address
import de.renmeno.mobile.navigation_shared.util.location.LocationWrapper
import java.util.LinkedHashMap

/**
 * Data class for location/waypoint within a couchbase route.
 */
@JsonClass(generateAdapter = true)
data class CouchbaseWaypoint(
    @Json(name = "id") val id: String?,
    @Json(name = "name") val name: String?,
    @Json(name = "location") val location: LocationWrapper?,
    @Json(name = "type") val type: PlaceType,
    @Json(name = "subtype") val subtype: String? = null,
    @Json(name = "class") val clazz: String? = null,
    @Json(name = "subclass") val subclazz: String? = null,
    @Json(name = "address") val address: CouchbaseAddress? = null
) {

    companion object {
        /**
         * Returns null for any stop type other than the three handled below. Subtype, class and
         * subclass are kept only for location items, and only when route type info is given.
         */
        fun fromLocation(
            location: RouteStop,
            routeTypeInfo: RouteTypeInfo?,
            countryToIso2CountryUseCase: CountryCodeResolver
        ): CouchbaseWaypoint? {
            return when (location) {
                is LocationItem -> {
                    // Only legacy waypoints have their country code passed through
                    // normalizeCountryCode before storing. Other items keep their address
                    // unchanged, and a missing code stays null.
                    val addr = if (location is LegacyWaypoint) {
                        location.address.copy(
                            countryCode = location.address.countryCode?.let {
                                countryToIso2CountryUseCase.normalizeCountryCode(
                                    it
                                )
                            })
                    } else location.address
                    // Stores originalName as the name and maps the location type to a PlaceType; a
                    // null address leaves the address field null.
                    CouchbaseWaypoint(
                        location.id,
                        location.originalName,
                        location.location,
                        PlaceType.fromCategory(location.locationType),
                        routeTypeInfo?.subtype,
                        routeTypeInfo?.clazz,
                        routeTypeInfo?.subclazz,
                        addr?.toCouchbaseAddress()
                    )
                }
                is CurrentLocationData ->
                    CouchbaseWaypoint(null, null, location.location, PlaceType.CURRENT_LOCATION, address = null)
                is UnresolvedLocationData ->
                    CouchbaseWaypoint(
                        randomUuid(),
                        location.name,
                        location.location,
                        PlaceType.SEARCH_RESULT,
                        address = null
                    )
                else -> null
            }
        }
    }

    /**
     * Builds the concrete stop for the stored category. Each branch fills only what a record
     * carries, so a missing address becomes an empty Address and other details stay null or
     * default.
     */
    fun toNavigationPoint(context: Context): RouteStop {
        // A PlaceType with no category yields a current-location stop without location data.
        val locationType = type.toCategory() ?: return CurrentLocationData(null)
        // Every branch below needs both id and location. Current-location records, which
        // fromLocation writes with a null id, therefore also end up here.
        if (id == null || location == null)
            return CurrentLocationData(null)
        return when (locationType) {
            LocationType.GAS_STATION -> {
                // Apart from location, id, postcode, city, street, name and subtype, the gas
                // station is rebuilt with nulls, an empty list, the default fuel type and fixed
                // flags.
                GasStationItem(
                    location,
                    id,
                    address?.postCode,
                    address?.city,
                    address?.street,
                    name,
                    null,
                    null,
                    null,
                    null,
                    null,
                    emptyList(),
                    FuelType.getDefault(),
                    null,
                    subtype,
                    null,
                    null,
                    true,
                    null,
                    false,
                    null
                )
            }
            LocationType.ADAC_POI -> {
                // A subtype that fromServerName maps to null falls back to ADAC_LOCATION.
                AdacPoiItem(
                    id,
                    name,
                    location,
                    address?.toAddress() ?: Address(),
                    AdacPoiType.fromServerName(subtype) ?: AdacPoiType.ADAC_LOCATION
                )
            }
            LocationType.CAMPSITE -> {
                CampsiteItem(
                    id,
                    name,
                    location,
                    null,
                    addressInfo = address?.toAddress() ?: Address()
                )
            }
            // Search results and traffic points both come back as search data. Without a stored
            // address the stop stays unresolved and holds only location and name.
            LocationType.SEARCH_RESULT,
            LocationType.TRAFFIC
            -> {
                if (address == null) {
                    UnresolvedLocationData(location, name)
                } else {
                    val addressData = address.toAddress()
                    // The LinkedHashMap keeps insertion order and gets an entry only for each
                    // non-null address part. For example, an address holding just postcode and
                    // street gives two entries, POSTCODE then ADDRESS.
                    val addressContext = LinkedHashMap<FeatureType, AddressContext>().apply {
                        with(addressData) {
                            // Only the country entry carries the country code, which may be null.
                            countryName?.let {
                                put(
                                    FeatureType.COUNTRY,
                                    AddressContext(
                                        FeatureType.COUNTRY,
                                        it,
                                        countryCode
                                    )
                                )
                            }
                            neighbourhood?.let {
                                put(
                                    FeatureType.NEIGHBOURHOOD,
                                    AddressContext(FeatureType.NEIGHBOURHOOD, it)
                                )
                            }
                            postcode?.let {
                                put(
                                    FeatureType.POSTCODE,
                                    AddressContext(FeatureType.POSTCODE, it)
                                )
                            }
                            street?.let {
                                put(
                                    FeatureType.ADDRESS,
                                    AddressContext(FeatureType.ADDRESS, it)
                                )
                            }
                            place?.let {
                                put(
                                    FeatureType.PLACE,
                                    AddressContext(FeatureType.PLACE, it)
                                )
                            }
                            region?.let {
                                put(
                                    FeatureType.REGION,
                                    AddressContext(FeatureType.REGION, it)
                                )
                            }
                        }
                    }
                    // The feature type comes from subtype and falls back to ADDRESS when
                    // FeatureType.from finds no match; a missing subtype is passed as an empty
                    // string. A null name becomes empty, and the subtitle is formatted from the
                    // address and name. The postal address uses DE when the converted address has
                    // no country code, while the feature's own country field takes the stored code
                    // unchanged.
                    SearchResultLocationData(
                        location,
                        id,
                        Feature(
                            id,
                            FeatureType.from(subtype ?: "") ?: FeatureType.ADDRESS,
                            location.toLatLng(),
                            name.orEmpty(),
                            null,
                            NamedAddressFormatter(addressData, name).getSubtitle(),
                            null,
                            PostalAddress(
                                null,
                                null,
                                addressData.street,
                                addressData.countryCode ?: "DE",
                                null,
                                addressContext
                            ),
                            null,
                            address.countryCode,
                            null,
                            null,
                            clazz = clazz,
                            subclass = subclazz
                        ),
                        false,
                        null
                    )
                }
            }
            // Charging stations and camping pitches, like campsites, are rebuilt from id, name,
            // location and address alone.
            LocationType.CHARGING_STATION -> {
                ChargingPoiItem(
                    id,
                    name,
                    location,
                    null,
                    addressInfo = address?.toAddress() ?: Address()
                )
            }
            LocationType.CAMPING_PITCH -> {
                TorsaVelItem(
                    id,
                    name,
                    location,
                    null,
                    addressInfo = address?.toAddress() ?: Address()
                )
            }
        }
    }
}
