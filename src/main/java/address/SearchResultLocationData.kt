/*
 * Presents a geocoding `Feature` found by search as a location item. Name, address, bounding box
 * and icon are all derived from the feature. Changes such as distance, favourite state or custom
 * name produce copies through the data class `copy`, so the instance is treated as immutable.
 * Parcelling is written by hand: `writeToParcel` writes the fields in a fixed order, and `CREATOR`
 * reads them back in that same order. `fromFavorite` rebuilds an item from a stored favourite.
 */
package address

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import app.geo2.BoundingBox
import app.geocoding.address.SearchAddressFormatter
import app.location.LocationItem
import app.location.LocationType
import app.location.RouteStop
import app.place.PlaceInfo
import app.utils.nullIfBlank
import poi.FeatureClass
import poi.FeatureSubclass
import poi.PoiCategory
import de.renmeno.mobile.geocodingcomponent.business.Feature
import de.renmeno.mobile.geocodingcomponent.business.FeatureType
import de.renmeno.mobile.navigation_shared.logic.couchbase.datasources.CouchbaseFavorite
import de.renmeno.mobile.navigation_shared.ui.locationData.address.Address
import de.renmeno.mobile.navigation_shared.util.location.LocationWrapper
import distance.DistanceBaseLocation
import distance.DistanceInformation
import navigation.tunnel.RoutingDistanceData
import kotlinx.parcelize.parcelableCreator

data class SearchResultLocationData(
    override val location: LocationWrapper,
    override val id: String,
    override val feature: Feature,
    override val isFavorited: Boolean,
    override val distanceInfo: DistanceInformation? = null,
    override val customName: String? = null,
    val showAddHouseNumberButton: Boolean = false
) : AbstractAddressLocation() {
    /**
     * Always true; `asSelected` returns the same instance, so this never changes.
     */
    override val selected: Boolean = true
    /**
     * Evaluated on construction, so a `copy` with a new `customName` from `asFavorited` recomputes
     * it, falling back to the feature's own name when the custom name is null.
     */
    override val name = customName ?: feature.name

    /**
     * Rebuilt on every access from the feature's postal address; each part is null when the
     * address or that part is missing, and the region name fills `region`.
     */
    override val address: Address
        get() {
            val postcode = feature.postalAddress?.postcode?.name
            val city = feature.postalAddress?.place?.name
            val street = feature.postalAddress?.formattedStreet?.nullIfBlank()
            val country = feature.postalAddress?.country?.isoCode
            val countryName = feature.postalAddress?.country?.name
            val neighbourhood = feature.postalAddress?.neighbourhood?.name
            val state = feature.postalAddress?.region?.name

            return Address(
                street = street,
                place = city,
                postcode = postcode,
                countryCode = country,
                countryName = countryName,
                neighbourhood = neighbourhood,
                region = state
            )
        }

    val bbox: BoundingBox?
        get() = feature.bbox

    override fun getAddressFormatter(context: Context): PlaceInfo = SearchAddressFormatter(feature, customName)

    /**
     * Converts the feature's raw class and subclass values to `FeatureClass`/`FeatureSubclass` and
     * lets `PoiCategory` choose the drawable together with the feature type.
     */
    val iconRes: Int
        get() {
            val featureType = feature.type

            val clazz = FeatureClass.fromClazz(feature.clazz)
            val subClazz = FeatureSubclass.fromSubclass(feature.subclass)

            return PoiCategory.getResource(
                type = featureType,
                clazz = clazz,
                subClass = subClazz
            )
        }

    /**
     * Only updates existing distance info; when `distanceInfo` is null the copy keeps it null and
     * the routing data is dropped.
     */
    override fun withUpdatedRouteDistance(routingData: RoutingDistanceData): LocationItem = copy(
        distanceInfo = distanceInfo?.copy(routingDistanceData = routingData)
    )

    /**
     * A null base clears the distance info; otherwise it recomputes from the base to this item's
     * point.
     */
    override fun withUpdatedDistance(distanceBase: DistanceBaseLocation?): LocationItem = copy(
        distanceInfo = distanceBase?.distanceTo(location.toGeoPoint())
    )

    override fun asSelected(selected: Boolean): LocationItem = this

    /**
     * Sets both values together, so passing a null custom name also resets `name` to the feature
     * name.
     */
    override fun asFavorited(favorited: Boolean, customName: String?): LocationItem = copy(
        isFavorited = favorited, customName = customName
    )

    override val locationType: LocationType
        get() = LocationType.SEARCH_RESULT

    /**
     * Ignores `customName`: address features with a street show the formatted street (or an empty
     * string if that is null), and all other features show `feature.name`.
     */
    override val originalName get() = if (feature.type == FeatureType.ADDRESS && feature.postalAddress?.street != null) {
        feature.postalAddress?.formattedStreet ?: ""
    } else {
        feature.name
    }

    companion object {
        /**
         * Returns null when the favourite cannot be turned into a feature; otherwise the stop is
         * built as resolved and marked favourited.
         */
        fun fromFavorite(favorite: CouchbaseFavorite): SearchResultLocationData? {
            val feature = favorite.toFeature()

            return feature?.let { f ->
                RouteStop.createResolved(f, favorite.distanceInfo, isFavorited = true)
            }
        }

        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<SearchResultLocationData> =
            object : Parcelable.Creator<SearchResultLocationData> {
                // Reads fields in exactly the order `writeToParcel` writes them; a missing id or
                // feature throws through `!!`.
                override fun createFromParcel(source: Parcel): SearchResultLocationData {
                    return SearchResultLocationData(
                        location = LocationWrapper.CREATOR.createFromParcel(source),
                        id = source.readString()!!,
                        feature = source.readParcelable<Feature>(SearchResultLocationData::class.java.classLoader)!!,
                        isFavorited = source.readInt() != 0,
                        distanceInfo = when (source.readInt()) {
                            // The marker int comes first; 0 means no distance info follows,
                            // anything else means a `DistanceInformation` payload follows.
                            0 -> null
                            else -> parcelableCreator<DistanceInformation>().createFromParcel(source)
                        },
                        customName = source.readString(),
                        showAddHouseNumberButton = source.readInt() != 0
                    )
                }

                override fun newArray(size: Int) = arrayOfNulls<SearchResultLocationData>(size)
            }
    }

    override fun describeContents() = 0

    /**
     * Must stay in step with `createFromParcel`; adding or reordering a field on one side only
     * shifts every later read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        location.writeToParcel(dest, flags)
        dest.writeString(id)
        dest.writeParcelable(feature, flags)
        dest.writeInt(if (isFavorited) 1 else 0)
        // Writes marker 1 plus the payload, or only marker 0 when there is no distance info.
        distanceInfo?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        dest.writeString(customName)
        dest.writeInt(if (showAddHouseNumberButton) 1 else 0)
    }
}
