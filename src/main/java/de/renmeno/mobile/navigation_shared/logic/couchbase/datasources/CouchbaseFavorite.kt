/*
 * Represents a saved favorite place that is read from and written to JSON through Moshi and can be
 * shown wherever a LocationItem is expected. The stored fields map to fixed JSON keys. Favorited,
 * distance and selection state are marked transient and only change through methods that return
 * copies. For search-result favorites, the subtype and stored address are rebuilt into a geocoding
 * Feature by toFeature, and both the marker icon and the address formatter depend on it. Other
 * favorite types format straight from the stored address.
 */
package de.renmeno.mobile.navigation_shared.logic.couchbase.datasources

import android.content.Context

import kotlinx.parcelize.Parcelize

import app.resources.DrawableResources
import app.resources.StringResources

import app.geo2.BoundingBox

import app.location.LocationItem
import app.location.RouteStop

import app.place.DetailedAddress
import app.place.EmptyPlaceInfo
import app.place.FormattedAddress
import app.place.NamedAddressFormatter
import app.place.PlaceInfo

import couchbase.favorites.FavoriteType

import poi.FeatureClass
import poi.FeatureSubclass
import poi.PoiCategory

import de.renmeno.mobile.core.moshi.IsoInstant
import de.renmeno.mobile.geocodingcomponent.business.AddressContext
import de.renmeno.mobile.geocodingcomponent.business.Feature
import de.renmeno.mobile.geocodingcomponent.business.FeatureType
import de.renmeno.mobile.geocodingcomponent.business.PostalAddress
import de.renmeno.mobile.navigation_shared.logic.adacPoi.AdacPoiType
import de.renmeno.mobile.navigation_shared.logic.user.PlatformCouchbaseUpdateData
import de.renmeno.mobile.navigation_shared.ui.locationData.address.Address
import de.renmeno.mobile.navigation_shared.util.location.LocationWrapper

import distance.DistanceBaseLocation
import distance.DistanceDisplayOptions
import distance.DistanceInformation
import distance.DistanceViewData

import navigation.tunnel.RoutingDistanceData

import java.util.Locale

import org.threeten.bp.Instant

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Parcelize
@JsonClass(
    generateAdapter = true
)
/**
 * Immutable, so every state change returns a new instance. The transient properties need their
 * defaults, because Moshi skips them when reading and writing.
 */
data class CouchbaseFavorite(
    @Json(name = "id") override val id: String,
    @Json(name = "name") override val name: String?,
    @Json(name = "customName") override val customName: String?,
    @Json(name = "type") val type: FavoriteType,
    @Json(name = "subtype") val subtype: String?,
    @Json(name = "class") val clazz: String?,
    @Json(name = "subclass") val subclazz: String?,
    @Json(name = "location") override val location: LocationWrapper,
    @Json(name = "address") val couchbaseAddress: CouchbaseAddress?,
    @IsoInstant
    @Json(name = "modifiedAt") val modifiedAt: Instant = Instant.now(),
    @Json(name = "platformCreated") val platformCreated: String? = "drive-android",
    @Json(name = "platformModified") val platformModified: List<PlatformCouchbaseUpdateData>? = null,
    @Transient override val isFavorited: Boolean = true,
    @Transient override val distanceInfo: DistanceInformation? = null,
    @Transient override val selected: Boolean = false,
): LocationItem {

    /**
     * Rebuilt from couchbaseAddress on every access, and null when no address was stored.
     */
    override val address: Address?
        get() = couchbaseAddress?.toAddress()

    /**
     * A missing name becomes an empty string, so callers that need a non-null name, such as the
     * Feature built in toFeature, always get one.
     */
    override val originalName: String
        get() = name.orEmpty()

    val routeSummary: BoundingBox?
        get() = null

    /**
     * The elvis operator covers the whole when, so any null falls back to the black secondary
     * marker. That includes an unknown subtype making toFeature return null, a null from
     * PoiCategory.getResource, or an ADAC subtype unknown to fromServerName.
     */
    val markerResId: Int
        get() = when (type) {
            FavoriteType.SEARCH_RESULT -> toFeature()?.let {
                PoiCategory.getResource(
                    it.type,
                    FeatureClass.fromClazz(it.clazz),
                    FeatureSubclass.fromSubclass(it.subclass)
                )
            }
            FavoriteType.ADAC_LOCATION -> AdacPoiType.fromServerName(subtype)?.listDrawableRes
            else -> null
        } ?: DrawableResources.ic_map_marker_black_secondary


    /**
     * Looked up from resources on each call, so it follows the current locale of the passed
     * context.
     */
    private fun placeholderTitle(context: Context) = context.getString(StringResources.searchResult_placeholder_title)

    // Fallback formatter that only shows the custom name or a placeholder title
    private fun createAddressFormatter(context: Context): PlaceInfo {
        // Each getter rereads customName, so the result reflects the instance it was created from.
        // The subtitle is always empty.
        return object : PlaceInfo {
            override fun getTitle() = customName ?: placeholderTitle(context)
            override fun getSubtitle() = ""
            override fun getContact() = DetailedAddress(customName ?: placeholderTitle(context))
            override fun getLocation() = FormattedAddress(customName ?: placeholderTitle(context))
        }
    }

    /**
     * Only search results carry a feature type. Lowercasing with Locale.ROOT means a stored "POI"
     * still matches "poi" whatever the device locale is. The stored spelling "neighborhood" maps
     * to FeatureType.NEIGHBOURHOOD. A null or unrecognised subtype gives null, and then toFeature
     * also returns null.
     */
    private fun featureTypeFromSubtype(): FeatureType? =
        when(type) {
            FavoriteType.SEARCH_RESULT -> subtype?.lowercase(Locale.ROOT)?.let {
                when(it) {
                    "address" -> FeatureType.ADDRESS
                    "region" -> FeatureType.REGION
                    "poi" -> FeatureType.POI
                    "place" -> FeatureType.PLACE
                    "district" -> FeatureType.DISTRICT
                    "neighborhood" -> FeatureType.NEIGHBOURHOOD
                    "postcode" -> FeatureType.POSTCODE
                    "country" -> FeatureType.COUNTRY
                    "locality" -> FeatureType.LOCALITY
                    else -> null
                }
            }
            else -> null
        }

    // Both the favorited flag and the custom name are taken over.
    override fun asFavorited(favorited: Boolean, customName: String?): LocationItem =
        this.copy(isFavorited = favorited, customName = customName)

    /**
     * Only the selection flag changes. Every other field, including distanceInfo, is carried over.
     */
    override fun asSelected(selected: Boolean): LocationItem =
        this.copy(selected = selected)

    /**
     * A search result is formatted through a resolved RouteStop carrying this favorite's favorited
     * flag, distance and custom name. If the feature cannot be rebuilt, or the stop has no
     * formatter, the custom-name fallback is used, so this branch never yields null. Other types
     * yield null without a stored address and then end in EmptyPlaceInfo.INSTANCE.
     */
    override fun getAddressFormatter(context: Context): PlaceInfo = when (type) {
        FavoriteType.SEARCH_RESULT -> {
            toFeature()?.let {
                RouteStop.createResolved(it)
                    .copy(isFavorited = isFavorited, distanceInfo = distanceInfo, customName = customName)
                    .getAddressFormatter(context)
                    ?: createAddressFormatter(context)
            } ?: createAddressFormatter(context)
        }
        else -> {
            couchbaseAddress?.toAddress()?.let {
                NamedAddressFormatter(it, name, customName)
            }
        }
    } ?: EmptyPlaceInfo.INSTANCE

    // Rebuilds a geocoding feature from the stored search result data
    fun toFeature(): Feature? {
        // The map has one entry per FeatureType, and each address part is added only when present.
        // An address with only a postcode and a country gives two entries, and only the country
        // entry carries the country code.
        return featureTypeFromSubtype()?.let { featureType ->
            val addressDetails = mutableMapOf<FeatureType, AddressContext>()

            val address = couchbaseAddress?.toAddress()

            address?.countryName?.let {
                addressDetails[FeatureType.COUNTRY] =
                    AddressContext(FeatureType.COUNTRY, it, address.countryCode)
            }

            address?.neighbourhood?.let {
                addressDetails[FeatureType.NEIGHBOURHOOD] =
                    AddressContext(FeatureType.NEIGHBOURHOOD, it)
            }

            address?.postcode?.let {
                addressDetails[FeatureType.POSTCODE] =
                    AddressContext(FeatureType.POSTCODE, it)
            }

            address?.street?.let {
                addressDetails[FeatureType.ADDRESS] =
                    AddressContext(FeatureType.ADDRESS, it)
            }

            address?.place?.let {
                addressDetails[FeatureType.PLACE] =
                    AddressContext(FeatureType.PLACE, it)
            }

            address?.region?.let {
                addressDetails[FeatureType.REGION] =
                    AddressContext(FeatureType.REGION, it)
            }

            // Because routeSummary is always null, the bounding box is always null. A missing
            // country code falls back to "DE".
            Feature(
                id = id,
                type = featureType,
                center = location.toLatLng(),
                name = originalName,
                matchingName = null,
                fullPlaceName = null,
                matchingPlaceName = null,
                postalAddress = PostalAddress(
                    houseNumber = null,
                    street = address?.street,
                    formattedStreet = null,
                    isoCountryCode = address?.countryCode ?: "DE",
                    isoStateCode = null,
                    featuresData = addressDetails
                ),
                category = null,
                countryCode = address?.countryCode,
                bbox = routeSummary,
                clazz = clazz,
                subclass = subclazz
            )
        }
    }

    /**
     * These overrides add no behaviour and just call the LocationItem defaults.
     */
    override fun getDetailedFormattedAddress(context: Context): DetailedAddress =
        super.getDetailedFormattedAddress(context)

    override fun getDistanceViewData(context: Context, options: DistanceDisplayOptions): DistanceViewData? =
        super.getDistanceViewData(context, options)

    /**
     * For a non-search favorite without an address, this is the title of EmptyPlaceInfo.INSTANCE.
     */
    fun formatAddress(context: Context): String =
        getAddressFormatter(context).title

    override fun getListItemFormattedAddress(context: Context): FormattedAddress =
        super.getListItemFormattedAddress(context)

    override fun getPrefilledSearch(context: Context): String =
        super.getPrefilledSearch(context)

    override fun getRouteStopAddress(context: Context): String =
        super.getRouteStopAddress(context)

    /**
     * When no distance has been computed yet, distanceInfo stays null and the routing data is
     * dropped.
     */
    override fun withUpdatedRouteDistance(routingData: RoutingDistanceData): LocationItem =
        this.copy(distanceInfo = distanceInfo?.copy(routingDistanceData = routingData))

    /**
     * A null base location clears any existing distance instead of keeping the old value.
     */
    override fun withUpdatedDistance(baseLocation: DistanceBaseLocation?): LocationItem =
        this.copy(distanceInfo = baseLocation?.distanceTo(location.toGeoPoint()))
}
