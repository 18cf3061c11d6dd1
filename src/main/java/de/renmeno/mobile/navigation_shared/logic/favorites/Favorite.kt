package de.renmeno.mobile.navigation_shared.logic.favorites

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.parcelableCreator
import couchbase.favorites.FavoriteType as CouchbaseFavoriteType
import app.favorites2.FavoriteType
import app.favorites2.RouteTypeInfo
import app.location.LocationItem
import app.location.RouteStop
import app.place.EmptyPlaceInfo
import app.place.PlaceInfo
import distance.DistanceBaseLocation
import distance.DistanceInformation
import geocoding.FeatureTypeMapper
import geometry.GeoBoundingBox
import navigation.tunnel.RoutingDistanceData
import de.renmeno.mobile.geocodingcomponent.business.AddressContext
import de.renmeno.mobile.geocodingcomponent.business.Feature
import de.renmeno.mobile.geocodingcomponent.business.FeatureType
import de.renmeno.mobile.geocodingcomponent.business.PostalAddress
import de.renmeno.mobile.navigation_shared.logic.couchbase.datasources.CouchbaseFavorite
import de.renmeno.mobile.navigation_shared.ui.locationData.address.Address
import de.renmeno.mobile.navigation_shared.util.location.LocationWrapper

/**
 * A favorite is a marked `LocationItem`, which has at least the following properties:
 * [id], [type], [location]
 *
 * @see de.renmeno.mobile.navigation_shared.logic.favorites.BoundingBox
 * @see de.renmeno.mobile.navigation_shared.ui.locationData.address.Address
 * @see app.favorites2.FavoriteType
 */
@JsonClass(generateAdapter = true)
data class Favorite(
    /**
     * The unique ID of the favorite.
     */
    @Json(name = "id") override val id: String,
    /**
     * The type of the favorite.
     */
    @Json(name = "type") val type: FavoriteType,
    /** The class of the favorite. */
    @Json(name = "class") val clazz: String?,
    /** The subclass of the favorite. */
    @Json(name = "subclass") val subclass: String?,
    /** The location of the favorite. */
    @Json(name = "location") override val location: LocationWrapper,
    /**
     * The bounding box of the favorite.
     */
    @Json(name = "bbox") val boundingBox: BoundingBox?,
    /** The name of the favorite. */
    @Json(name = "name") override val name: String?,
    /** The custom name of the favorite. */
    @Json(name = "customName") override val customName: String?,
    /** 
     * The address of the favorite.
     */
    @Json(name = "address") val addressInfo: Address?,
    /** The gas station category. */
    @Json(name = "gasStationCategory") val gasStationCategory: String?,
    /**
     * Whether the location item is currently in favorites.
     * Data class property of the interface `LocationItem`.
     */
    override val isFavorited: Boolean = true,
    /**
     * Information about the distance to the location
     * Data class property of the interface `LocationItem`.
     */
    @Transient override val distanceInfo: DistanceInformation? = null,
    /**
     * Whether the location item should be highlighted (i.e. when drawing on the map).
     * Data class property of the interface `LocationItem`.
     */
    override val selected: Boolean = false
): Parcelable, LocationItem {

    /**
     * No file descriptors are written to the parcel.
     */
    override fun describeContents() = 0

    /**
     * Creates a copy of this location with the given favorited flag and custom name.
     * @return a new object of this class.
     */
    override fun asFavorited(favorited: Boolean, customName: String?): LocationItem {
        // Both the favorited flag and the custom name take the passed values.
        return copy(isFavorited = favorited, customName = customName)
    }

    /**
     * Creates a copy of this location with the given selection state.
     * @return a new object of this class.
     */
    override fun asSelected(selected: Boolean): LocationItem {
        return copy(selected = selected)
    }

    /**
     * Creates a copy of this `Favorite` with updated routing distance data
     * @return A new `Favorite` instance with the updated routing distance data, or without distance information if none is available.
     */
    override fun withUpdatedRouteDistance(routingData: RoutingDistanceData): LocationItem {
        // When there is no distance information yet, the result has none either, and routingData
        // is dropped.
        return copy(distanceInfo = distanceInfo?.copy(routingDistanceData = routingData))
    }

    /**
     * Creates a copy of this `Favorite` with updated distance information
     * @return A new `Favorite` instance with updated distance information, or without distance information if no base location is provided.
     */
    override fun withUpdatedDistance(baseLocation: DistanceBaseLocation?): LocationItem {
        return copy(
            distanceInfo = baseLocation?.distanceTo(location.toGeoPoint())
        )
    }

    /**
     * The (original) name of the location item.
     * @return the name of the favorite, or an empty string if it has none
     */
    override val originalName: String get() = name ?: ""

    /**
     * The address of the location item.
     * @return the address object of this favorite
     */
    override val address: Address? get() = addressInfo

    /**
     * Returns an address formatter for this favorite.
     */
    override fun getAddressFormatter(context: Context): PlaceInfo {
        // A null feature means the type has no feature type, so the favorite falls back to
        // EmptyPlaceInfo.
        return toFeature()?.let {
            val dummyRouteStop = RouteStop.createResolved(it)
            // The stop built from the feature is given this favorite's favorited flag, distance
            // and custom name before its formatter is taken.
            dummyRouteStop.copy(
                isFavorited = isFavorited,
                distanceInfo = distanceInfo,
                customName = customName,
            ).getAddressFormatter(context)
        } ?: EmptyPlaceInfo.INSTANCE
    }

    /**
     * Creates an equivalent `Feature` instance for this favorite,
     * or null if its type has no feature type.
     */
    fun toFeature(): Feature? {
        // Favorite types without a feature type cannot be expressed as a Feature.
        val featureType = type.toFeatureType() ?: return null

        // Only address parts that are present get a context entry. A missing address gives an
        // empty map.
        val contextMap = mutableMapOf<FeatureType, AddressContext>()
        // The country entry depends on countryName alone; its country code may still be null.
        addressInfo?.countryName?.let { contextMap[FeatureType.COUNTRY] = AddressContext(FeatureType.COUNTRY, it, addressInfo.countryCode) }
        addressInfo?.neighbourhood?.let { contextMap[FeatureType.NEIGHBOURHOOD] = AddressContext(FeatureType.NEIGHBOURHOOD,it) }
        addressInfo?.postcode?.let { contextMap[FeatureType.POSTCODE] = AddressContext(FeatureType.POSTCODE,it) }
        addressInfo?.street?.let { contextMap[FeatureType.ADDRESS] = AddressContext(FeatureType.ADDRESS, it) }
        addressInfo?.place?.let { contextMap[FeatureType.PLACE] = AddressContext(FeatureType.PLACE, it) }
        addressInfo?.region?.let { contextMap[FeatureType.REGION] = AddressContext(FeatureType.REGION, it) }


        // The postal address falls back to "DE" when the country code is missing. The separate
        // country code argument stays null in that case.
        return Feature(
            id,
            featureType,
            location.toLatLng(),
            originalName,
            null,
            null,
            null,
            PostalAddress(
                null,
                null,
                addressInfo?.street,
                addressInfo?.countryCode ?: "DE",
                null,
                contextMap,
            ),
            null,
            addressInfo?.countryCode,
            null,
            boundingGeometry?.toBounds(),
            clazz = clazz,
            subclass = subclass,
        )
    }

    /**
     * Write order must match createFromParcel field for field. Each nullable parcelable gets a 1/0
     * presence flag first, so the reader knows whether to read a nested object.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        // The type is stored by its enum constant name. createFromParcel reads it back with
        // valueOf, which throws if the name is unknown.
        out.writeString(type.name)
        out.writeString(clazz)
        out.writeString(subclass)
        location.writeToParcel(out, flags)
        if (boundingBox != null) {
            out.writeInt(1)
            boundingBox.writeToParcel(out, flags)
        } else {
            out.writeInt(0)
        }
        out.writeString(name)
        out.writeString(customName)
        if (addressInfo != null) {
            out.writeInt(1)
            addressInfo.writeToParcel(out, flags)
        } else {
            out.writeInt(0)
        }
        out.writeString(gasStationCategory)
        out.writeInt(if (isFavorited) 1 else 0)
        // distanceInfo is @Transient for JSON but still goes into the parcel, so it survives
        // passing between components.
        if (distanceInfo != null) {
            out.writeInt(1)
            distanceInfo.writeToParcel(out, flags)
        } else {
            out.writeInt(0)
        }
        out.writeInt(if (selected) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<Favorite> {
        override fun createFromParcel(parcel: Parcel): Favorite {
            // Reads must run in exactly the order writeToParcel wrote them. id and type were
            // written from non-null properties, so the !! assertions hold for parcels written by
            // this class.
            return Favorite(
                id = parcel.readString()!!,
                type = FavoriteType.valueOf(parcel.readString()!!),
                clazz = parcel.readString(),
                subclass = parcel.readString(),
                location = LocationWrapper.CREATOR.createFromParcel(parcel),
                boundingBox = if (parcel.readInt() == 0) null
                else BoundingBox.CREATOR.createFromParcel(parcel),
                name = parcel.readString(),
                customName = parcel.readString(),
                addressInfo = if (parcel.readInt() == 0) null
                else Address.CREATOR.createFromParcel(parcel),
                gasStationCategory = parcel.readString(),
                isFavorited = parcel.readInt() != 0,
                distanceInfo = if (parcel.readInt() != 0) parcelableCreator<DistanceInformation>().createFromParcel(parcel) else null,
                selected = parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<Favorite>(size)
    }

    /**
     * Convert the Favorite object to [CouchbaseFavorite]
     * @return a `CouchbaseFavorite` instance
     */
    fun toCouchbaseFavorite(): CouchbaseFavorite {
        val routeTypeInfo = when(type) {
            // Gas stations store their gas station category as the subtype, and clazz and subclass
            // are not carried over.
            FavoriteType.GAS_STATION -> RouteTypeInfo(
                type = CouchbaseFavoriteType.GAS_STATION,
                subtype = gasStationCategory,
            )
            else -> RouteTypeInfo(
                type = CouchbaseFavoriteType.SEARCH_RESULT,
                subtype = type.toFeatureType()?.let(FeatureTypeMapper::toApiName),
                clazz = clazz,
                subclazz = subclass
            )
        }
        return CouchbaseFavorite(
            id = id,
            name = name,
            customName = customName,
            type = routeTypeInfo.type,
            subtype = routeTypeInfo.subtype,
            clazz = routeTypeInfo.clazz,
            subclazz = routeTypeInfo.subclazz,
            location = location,
            couchbaseAddress = addressInfo?.toCouchbaseAddress(),
            isFavorited = isFavorited,
            distanceInfo = distanceInfo,
            selected = selected
        )
    }

    /**
     * The bounding box converted to a [GeoBoundingBox].
     * @return the converted bounding box or null if none is set.
     */
    val boundingGeometry: GeoBoundingBox?
        get() = boundingBox?.let { GeoBoundingBox.from(it) }
}
