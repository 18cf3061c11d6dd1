/*
 * Holds one saved place as a data class that Moshi maps to and from JSON and Android passes
 * between components as a Parcelable. The `isFavorited`, `distanceInfo` and `selected` fields are
 * marked transient, and the `as…` methods change them by returning copies. For the `FavoriteItem`
 * side, the class picks an icon and an `AddressFormatter` from `type`. For search-result favorites
 * it first rebuilds a geocoding `Feature` from `subtype`, the class fields, `location` and the
 * stored address. `writeToParcel` and `CREATOR` must keep the same field order.
 */
package de.renmeno.mobile.navigation.business.favorite

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.renmeno.mobile.core.moshi.IsoInstant
import de.renmeno.mobile.geocodingcomponent.business.AddressContext
import de.renmeno.mobile.geocodingcomponent.business.Feature
import de.renmeno.mobile.geocodingcomponent.business.FeatureType
import de.renmeno.mobile.geocodingcomponent.business.PostalAddress
import app.geo.BoundingBox as Bbox
import de.renmeno.mobile.navigation.R
import de.renmeno.mobile.navigation.business.adacPoi.AdacPoiLocationType
import de.renmeno.mobile.navigation.util.LocaleUtil
import de.renmeno.mobile.navigation.util.icon.ClassResolver
import de.renmeno.mobile.navigation.util.icon.IconResolver
import de.renmeno.mobile.navigation.util.icon.SubclassResolver
import de.renmeno.mobile.navigation.util.location.LocationWrapper
import de.renmeno.mobile.navigation.uxarchpoc.route.AddressFormatter
import de.renmeno.mobile.navigation.uxarchpoc.route.DistanceInfo
import de.renmeno.mobile.navigation.uxarchpoc.route.FavoriteItem
import de.renmeno.mobile.navigation.uxarchpoc.route.FeatureLookup
import de.renmeno.mobile.navigation.uxarchpoc.route.RouteBaseLocation
import java.util.Locale
import org.threeten.bp.Instant

@JsonClass(generateAdapter = true)
data class CouchbaseFavorite(
        @Json(name = "id") override val id: String,
        @Json(name = "name") override val name: String?,
        @Json(name = "customName") override val customName: String?,
        @Json(name = "type") val type: CouchbaseFavoriteType,
        @Json(name = "subtype") val subtype: String?,
        @Json(name = "class") val clazz: String?,
        @Json(name = "subclass") val subclazz: String?,
        @Json(name = "location") override val location: LocationWrapper,
        @Json(name = "address") val couchbaseAddress: CouchbaseAddress?,
        @Json(name = "modifiedAt") @IsoInstant val modifiedAt: Instant = Instant.now(),
        @Transient override val isFavorited: Boolean = true,
        @Transient override val distanceInfo: DistanceInfo? = null,
        @Transient override val selected : Boolean = false) : FavoriteItem {

    /**
     * Falls back to an empty string when `name` is null. `getFeature` uses this value as the
     * feature text.
     */
    override val originalName: String
        get() = name ?: ""

    /**
     * Converts `couchbaseAddress` again on every access instead of caching the result.
     */
    override val address: Address?
        get() = couchbaseAddress?.toAddress()

    override val iconRes: Int
        get() {
            // A search result gets its icon from the rebuilt feature's type, class and subclass.
            // An ADAC_LOCATION gets it from `subtype`.
            val iconRes = when (type) {
                CouchbaseFavoriteType.SEARCH_RESULT -> getFeature()?.let {
                    IconResolver.resolve(it.type, ClassResolver.resolve(it.clazz), SubclassResolver.resolve(it.subclass))
                }
                CouchbaseFavoriteType.ADAC_LOCATION -> AdacPoiLocationType.fromSubtype(subtype)?.iconRes()
                else -> null
            }
            // The generic marker covers an unrecognised `subtype`, which makes `getFeature` return
            // null, as well as every type not handled above.
            return iconRes ?: R.drawable.ic_map_marker_black_secondary
        }

    // Both the favorited flag and the custom name are taken over.
    override fun asFavorited(isFavorited: Boolean, customName: String?): FavoriteItem {
        return copy(isFavorited = isFavorited, customName = customName)
    }

    override fun asSelected(selected: Boolean): FavoriteItem = copy(selected = selected)

    /**
     * A null base location sets `distanceInfo` to null, which clears any earlier distance.
     */
    override fun asUpdatedDistance(baseLocation: RouteBaseLocation?): FavoriteItem = copy(distanceInfo = baseLocation?.toDistanceInfo(location.toGeoPoint()))

    /**
     * Picks a formatter in this order. A search result with a known subtype is looked up and
     * formatted as a feature. A search result with an unknown subtype shows the custom name, or
     * the placeholder title, in every text slot. Any other type is formatted from its stored
     * address. If that last branch yields null, for example when there is no address, the
     * formatter returned is empty.
     */
    override fun getAddressFormatter(context: Context): AddressFormatter {
        return when (type) {
            CouchbaseFavoriteType.SEARCH_RESULT ->
                getFeature()?.let { feature ->
                    val customName = customName
                    val isFavorited = isFavorited
                    val distanceInfo = distanceInfo
                    // The looked-up item takes over this favorite's custom name, favorited flag
                    // and distance, so the formatted text reflects the user's own state and not
                    // only the geocoding data.
                    FeatureLookup.lookup(feature).copy(isFavorited = isFavorited, distanceInfo = distanceInfo, customName = customName).getAddressFormatter(context)
                } ?: AddressFormatter({ arrayOf(customName ?: getPlaceholderTitle(context)) }, { arrayOf(customName ?: getPlaceholderTitle(context)) },
                        { arrayOf(customName ?: getPlaceholderTitle(context)) }, { "" },
                        { customName ?: getPlaceholderTitle(context) }, { distanceInfo?.let { LocaleUtil.formatDistanceInfo(context, it) } })
            else ->
                couchbaseAddress?.toAddress()?.toSearchItem(context, name, customName, distanceInfo)
        } ?: AddressFormatter({  emptyArray() }, { emptyArray() }, { emptyArray() }, { "" }, { "" }, { null })
    }

    /**
     * Matches `subtype` case-insensitively under `Locale.ROOT`, so "POI" becomes `FeatureType.POI`
     * whatever the device language. The spelling "neighborhood" maps to `NEIGHBOURHOOD`. Any other
     * subtype, and every non-search type, gives null.
     */
    private fun getFeatureType() = if (type == CouchbaseFavoriteType.SEARCH_RESULT) {
        when (subtype?.toLowerCase(Locale.ROOT)) {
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
    } else {
        null
    }

    /**
     * Used only when a search result has no custom name and no feature could be rebuilt.
     */
    private fun getPlaceholderTitle(context: Context) = context.getString(R.string.searchResult_placeholder_title)


    /**
     * Always returns null, so rebuilt features carry no bounding box.
     */
    fun getExtra(): Bbox? = null

    // Rebuilds a geocoding feature from the stored address of a search result favorite.
    fun getFeature(): Feature? = getFeatureType()?.let { featureType ->
        val feature = couchbaseAddress?.toAddress()
        // Holds one context per feature type. Only non-null address parts are added, and the
        // country entry also carries the country code.
        val contexts = mutableMapOf<FeatureType, AddressContext>()
        feature?.countryName?.let { contexts.put(FeatureType.COUNTRY, AddressContext(FeatureType.COUNTRY, text = it, shortCode = feature.countryCode)) }
        feature?.neighbourhood?.let { contexts.put(FeatureType.NEIGHBOURHOOD, AddressContext(FeatureType.NEIGHBOURHOOD, text = it)) }
        feature?.postcode?.let { contexts.put(FeatureType.POSTCODE, AddressContext(FeatureType.POSTCODE, text = it)) }
        feature?.street?.let { contexts.put(FeatureType.ADDRESS, AddressContext(FeatureType.ADDRESS, text = it)) }
        feature?.place?.let { contexts.put(FeatureType.PLACE, AddressContext(FeatureType.PLACE, text = it)) }
        feature?.region?.let { contexts.put(FeatureType.REGION, AddressContext(FeatureType.REGION, text = it)) }
        // Uses "DE" when there is no country code. For example, a null address gives empty
        // contexts, a null street, region code "DE" and a null feature short code.
        val addressContext = PostalAddress(street = feature?.street, countryRegionCode = feature?.countryCode
                ?: "DE", contexts = contexts)
        // Reuses the favorite's `id`, takes its center from `location`, and sets its text to
        // `originalName`, which is empty when `name` is null.
        Feature(id = id, type = featureType, center = location.toGeoPoint(),
                text = originalName, address = addressContext, shortCode = feature?.countryCode,
                bbox = getExtra(), clazz = clazz, subclass = subclazz)
    }

    /**
     * Prints `couchbaseAddress` under the label `address`.
     */
    override fun toString(): String {
        return "CouchbaseFavorite(id=$id, name=$name, customName=$customName, type=$type, subtype=$subtype, clazz=$clazz, subclazz=$subclazz, location=$location, address=$couchbaseAddress, modifiedAt=$modifiedAt, isFavorited=$isFavorited, distanceInfo=$distanceInfo, selected=$selected)"
    }

    /**
     * No file descriptors are written, so the flags are 0.
     */
    override fun describeContents() = 0

    /**
     * Write order is the contract with `createFromParcel`. Each nullable object is preceded by a
     * 0/1 marker int. If a field is added or reordered here, the read side must change in the same
     * way.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
        out.writeString(customName)
        // Writes the enum by name. The reader calls `valueOf`, which throws for a name that no
        // constant matches.
        out.writeString(type.name)
        out.writeString(subtype)
        out.writeString(clazz)
        out.writeString(subclazz)
        location.writeToParcel(out, flags)
        if (couchbaseAddress == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            couchbaseAddress.writeToParcel(out, flags)
        }
        // Writes `Instant` through Java serialization, and the reader casts the result back.
        out.writeSerializable(modifiedAt)
        // Booleans are stored as 1 or 0, and any non-zero int reads back as true.
        out.writeInt(if (isFavorited) 1 else 0)
        if (distanceInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            distanceInfo.writeToParcel(out, flags)
        }
        out.writeInt(if (selected) 1 else 0)
    }

    /**
     * Compares the transient UI fields too. Two copies of the same favorite that differ only in
     * selection or distance are therefore not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CouchbaseFavorite) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (customName != other.customName) return false
        if (type != other.type) return false
        if (subtype != other.subtype) return false
        if (clazz != other.clazz) return false
        if (subclazz != other.subclazz) return false
        if (location != other.location) return false
        if (couchbaseAddress != other.couchbaseAddress) return false
        if (modifiedAt != other.modifiedAt) return false
        if (isFavorited != other.isFavorited) return false
        if (distanceInfo != other.distanceInfo) return false
        if (selected != other.selected) return false

        return true
    }

    /**
     * Uses the same fields as `equals`, with a null contributing 0 and each step multiplied by 31.
     * This keeps equal objects on equal hash codes.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (customName?.hashCode() ?: 0)
        result = 31 * result + type.hashCode()
        result = 31 * result + (subtype?.hashCode() ?: 0)
        result = 31 * result + (clazz?.hashCode() ?: 0)
        result = 31 * result + (subclazz?.hashCode() ?: 0)
        result = 31 * result + location.hashCode()
        result = 31 * result + (couchbaseAddress?.hashCode() ?: 0)
        result = 31 * result + modifiedAt.hashCode()
        result = 31 * result + (if (isFavorited) 1 else 0)
        result = 31 * result + (distanceInfo?.hashCode() ?: 0)
        result = 31 * result + (if (selected) 1 else 0)
        return result
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CouchbaseFavorite> {
            // Reads the fields in exactly the order `writeToParcel` wrote them. The 0/1 markers
            // decide whether a nested object follows.
            override fun createFromParcel(parcel: Parcel): CouchbaseFavorite {
                return CouchbaseFavorite(
                        id = parcel.readString(),
                        name = parcel.readString(),
                        customName = parcel.readString(),
                        type = CouchbaseFavoriteType.valueOf(parcel.readString()),
                        subtype = parcel.readString(),
                        clazz = parcel.readString(),
                        subclazz = parcel.readString(),
                        location = LocationWrapper.CREATOR.createFromParcel(parcel),
                        couchbaseAddress = if (parcel.readInt() == 0)
                            null
                        else
                            CouchbaseAddress.CREATOR.createFromParcel(parcel),
                        modifiedAt = parcel.readSerializable() as Instant,
                        isFavorited = parcel.readInt() != 0,
                        distanceInfo = if (parcel.readInt() != 0) {
                            // Reached only when the marker int was non-zero.
                            DistanceInfo.CREATOR.createFromParcel(parcel)
                        } else {
                            null
                        },
                        selected = parcel.readInt() != 0)
            }

            // Returns an array of the requested size with every slot null.
            override fun newArray(size: Int) = arrayOfNulls<CouchbaseFavorite>(size)
        }
    }
}
