/*
 * Represents a saved favorite place that Moshi reads from JSON and that route lists show through
 * FavoriteItem. toFeature is the central conversion: it turns the favorite into a geocoding
 * Feature, and both the icon and the address formatter are built from that Feature.
 * toCouchbaseFavorite maps the same data into the storage record. The as* methods return changed
 * copies instead of mutating, so instances stay immutable. writeToParcel and CREATOR must handle
 * the fields in exactly the same order, with an int flag written before each nullable nested
 * object.
 */
package de.renmeno.mobile.navigation.business.favorite

import couchbase.favorites.FavoriteType
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.renmeno.mobile.geocodingcomponent.business.AddressContext
import de.renmeno.mobile.geocodingcomponent.business.Feature
import de.renmeno.mobile.geocodingcomponent.business.FeatureType
import de.renmeno.mobile.geocodingcomponent.business.PostalAddress
import app.geo.BoundingBox as Bbox
import de.renmeno.mobile.navigation.R
import de.renmeno.mobile.navigation.util.geocoding.FeatureTypeNames
import de.renmeno.mobile.navigation.util.location.LocationWrapper
import de.renmeno.mobile.navigation.util.poi.Category
import de.renmeno.mobile.navigation.util.poi.PoiIconResolver
import de.renmeno.mobile.navigation.util.poi.SubclassResolver
import de.renmeno.mobile.navigation.uxarchpoc.route.AddressFormatter
import de.renmeno.mobile.navigation.uxarchpoc.route.DistanceInfo
import de.renmeno.mobile.navigation.uxarchpoc.route.FavoriteItem
import de.renmeno.mobile.navigation.uxarchpoc.route.FeatureLookup
import de.renmeno.mobile.navigation.uxarchpoc.route.RouteBaseLocation
import de.renmeno.mobile.navigation.uxarchpoc.route.toFavorite

@JsonClass(generateAdapter = true)
data class Favorite(
    @Json(name = "id") override val id: String,
    @Json(name = "type") val type: FavoriteType,
    @Json(name = "class") val clazz: String?,
    @Json(name = "subclass") val subclass: String?,
    @Json(name = "location") override val location: LocationWrapper,
    @Json(name = "bbox") val boundingBox: BoundingBox?,
    @Json(name = "name") override val name: String?,
    @Json(name = "customName") override val customName: String?,
    @Json(name = "address") val addressInfo: Address?,
    @Json(name = "gasStationCategory") val gasStationCategory: String?,
    override val isFavorited: Boolean = true,
    @Transient override val distanceInfo: DistanceInfo? = null,
    override val selected: Boolean = false
) : FavoriteItem, Parcelable {

    /**
     * A missing name becomes an empty string, so the Feature built below always gets a non-null
     * name.
     */
    override val originalName: String
        get() = name ?: ""
    override val address: Address?
        get() = addressInfo

    /**
     * When the favorite's type has no feature type, toFeature returns null and the generic black
     * marker is used. Otherwise the icon depends on the feature type, class and subclass.
     */
    override fun getIconRes(): Int {
        val feature = toFeature()
        return if (feature == null) {
            R.drawable.ic_map_marker_black_secondary
        } else {
            PoiIconResolver.getIconRes(
                feature.type,
                Category.fromValue(feature.clazz),
                SubclassResolver.fromValue(feature.subclass)
            )
        }
    }

    /**
     * Converts the stored box to the geo BoundingBox type that Feature expects. It is null
     * whenever no box was stored.
     */
    val boundingBoxBounds: Bbox?
        get() = boundingBox?.toBounds()

    /**
     * Returns null when the favorite type maps to no feature type. In that case callers fall back
     * to their defaults.
     */
    fun toFeature(): Feature? {
        val featureType = type.getFeatureType()
        if (featureType == null) return null

        // Each address part gets its own FeatureType key, and only non-null parts are added. The
        // keys are all distinct, so no entry overwrites another, and an absent address leaves the
        // map empty.
        val addressContext = mutableMapOf<FeatureType, AddressContext>()
        // Only the country entry also carries the country code, and that code may be null.
        addressInfo?.countryName?.let { countryName ->
            addressContext[FeatureType.COUNTRY] =
                AddressContext(FeatureType.COUNTRY, countryName, addressInfo.countryCode)
        }
        addressInfo?.neighbourhood?.let { neighbourhood ->
            addressContext[FeatureType.NEIGHBOURHOOD] =
                AddressContext(FeatureType.NEIGHBOURHOOD, neighbourhood)
        }
        addressInfo?.postcode?.let { postcode ->
            addressContext[FeatureType.POSTCODE] =
                AddressContext(FeatureType.POSTCODE, postcode)
        }
        addressInfo?.street?.let { street ->
            addressContext[FeatureType.ADDRESS] =
                AddressContext(FeatureType.ADDRESS, street)
        }
        addressInfo?.place?.let { place ->
            addressContext[FeatureType.PLACE] =
                AddressContext(FeatureType.PLACE, place)
        }
        addressInfo?.region?.let { region ->
            addressContext[FeatureType.REGION] =
                AddressContext(FeatureType.REGION, region)
        }

        val location = this@Favorite.location.toGeoPoint()
        // The postal address falls back to "DE" when the country code is missing, but the Feature
        // below gets the raw code. With countryCode = null, the postal address says "DE" while the
        // Feature's country code stays null.
        val address = PostalAddress(
            null,
            null,
            addressInfo?.street,
            addressInfo?.countryCode ?: "DE",
            null,
            addressContext
        )
        // The arguments are positional. The nulls fill Feature fields that a favorite does not
        // store, so their order must match Feature's constructor.
        return Feature(
            id,
            featureType,
            location,
            originalName,
            null,
            address,
            null,
            addressInfo?.countryCode,
            null,
            boundingBoxBounds,
            clazz,
            subclass
        )
    }

    /**
     * Sets the favorite flag and the custom name together, so un-favoriting with a null customName
     * also clears the custom name.
     */
    override fun asFavorited(favorited: Boolean, customName: String?): FavoriteItem =
        copy(isFavorited = favorited, customName = customName)

    override fun asSelected(selected: Boolean): FavoriteItem =
        copy(selected = selected)

    /**
     * A null base location yields a null distanceInfo, which clears any distance shown before.
     */
    override fun asUpdatedDistance(baseLocation: RouteBaseLocation?): FavoriteItem =
        copy(distanceInfo = baseLocation?.toDistanceInfo(location.toGeoPoint()))

    /**
     * Gas stations keep their gasStationCategory in the descriptor. All other types are stored as
     * search results with a POI type derived from the feature type, plus class and subclass. The
     * POI type is null when there is no feature type.
     */
    fun toCouchbaseFavorite(): CouchbaseFavorite {
        val descriptor = when (type) {
            FavoriteType.GAS_STATION ->
                FavoriteDescriptor(
                    CouchbaseFavoriteType.GAS_STATION,
                    gasStationCategory
                )
            else ->
                FavoriteDescriptor(
                    CouchbaseFavoriteType.SEARCH_RESULT,
                    type.getFeatureType()?.let { FeatureTypeNames.toPoiType(it) },
                    clazz,
                    subclass
                )
        }
        return CouchbaseFavorite(
            id = id,
            name = name,
            customName = customName,
            favoriteType = descriptor.getStoredFavoriteType(),
            gasStationOperator = descriptor.getGasStationOperator(),
            poiType = descriptor.getPoiType(),
            category = descriptor.getCategory(),
            location = location,
            address = addressInfo?.toCouchbaseAddress(),
            favorited = isFavorited,
            distanceInfo = distanceInfo,
            selected = selected,
        )
    }

    /**
     * Rebuilds the favorite through the search result for its feature, so it uses the same
     * formatting as search results. The existing favorite flag, distance and custom name are
     * carried over.
     */
    override fun getAddressFormatter(context: Context): AddressFormatter {
        val feature = toFeature()
        return feature?.let {
            val searchResult = FeatureLookup.getSearchResultForFeature(it)
            searchResult.toFavorite(
                isFavorited = isFavorited,
                distanceInfo = distanceInfo,
                customName = customName
            ).getAddressFormatter(context)
        } // Without a resolvable feature, fall back to an empty formatter
            ?: AddressFormatter({ emptyArray() }, { emptyArray() }, { emptyArray() }, { "" }, { "" }, { null })
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents() = 0

    /**
     * Strings go in as-is, even when null. Nested nullable objects get a 0/1 presence int first,
     * so the reader knows whether to read an object next.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        // The enum is written by name, so CREATOR must read it back with valueOf on that same
        // name.
        dest.writeString(type.name)
        dest.writeString(clazz)
        dest.writeString(subclass)
        location.writeToParcel(dest, flags)
        if (boundingBox == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            boundingBox.writeToParcel(dest, flags)
        }
        dest.writeString(name)
        dest.writeString(customName)
        if (addressInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            addressInfo.writeToParcel(dest, flags)
        }
        dest.writeString(gasStationCategory)
        // Booleans are written as ints because this code uses no boolean write on Parcel.
        dest.writeInt(if (isFavorited) 1 else 0)
        if (distanceInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            distanceInfo.writeToParcel(dest, flags)
        }
        dest.writeInt(if (selected) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Favorite> = object : Parcelable.Creator<Favorite> {
            // The non-null assertions on id and type rely on writeToParcel always writing those
            // two strings. Each read must follow the same order used in writeToParcel.
            override fun createFromParcel(parcel: Parcel): Favorite =
                Favorite(
                    id = parcel.readString()!!,
                    type = FavoriteType.valueOf(parcel.readString()!!),
                    clazz = parcel.readString(),
                    subclass = parcel.readString(),
                    location = LocationWrapper.CREATOR.createFromParcel(parcel),
                    boundingBox = if (parcel.readInt() == 0) null else BoundingBox.CREATOR.createFromParcel(parcel),
                    name = parcel.readString(),
                    customName = parcel.readString(),
                    addressInfo = if (parcel.readInt() == 0) null else Address.CREATOR.createFromParcel(parcel),
                    gasStationCategory = parcel.readString(),
                    isFavorited = parcel.readInt() != 0,
                    distanceInfo = if (parcel.readInt() != 0) DistanceInfo.CREATOR.createFromParcel(parcel) else null,
                    selected = parcel.readInt() != 0
                )

            // Returns an array of nulls of the requested size, for Parcelable's array creation.
            override fun newArray(size: Int): Array<Favorite?> = arrayOfNulls(size)
        }
    }
}
