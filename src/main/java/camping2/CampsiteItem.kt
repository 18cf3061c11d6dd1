/*
 * Represents one campsite as an immutable location entry that can be filtered, favorited, selected
 * and sent through an Android Parcel. Every state change goes through a method that returns a new
 * copy (withSettings, asFavorited, asSelected, withUpdatedDistance, withUpdatedRouteDistance), so
 * callers must keep the returned instance. isSettingsApplied decides whether the campsite passes
 * the camping filter from its amenity flags, and an unknown flag counts as absent. writeToParcel
 * and CREATOR.createFromParcel must handle fields in exactly the same order, and fromFavorite
 * builds a minimal item from a stored favorite.
 */
package camping2

import android.content.Context
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import app.content.model.MediaItem
import app.filter2.FilterGroup
import app.location.LocationItem
import app.location.LocationType
import app.place.NamedAddressFormatter
import app.place.PlaceInfo
import camping.equipment.Amenity
import sylania.ElroRexState
import couchbase.favorites.FavoriteType
import de.renmeno.mobile.navigation_shared.logic.camping.filter.ElroRexSettings
import de.renmeno.mobile.navigation_shared.logic.couchbase.datasources.CouchbaseFavorite
import de.renmeno.mobile.navigation_shared.ui.locationData.address.Address
import de.renmeno.mobile.navigation_shared.util.location.LocationWrapper
import distance.DistanceBaseLocation
import distance.DistanceInformation
import navigation.tunnel.RoutingDistanceData
import kotlinx.parcelize.parcelableCreator

/**
 * As a data class, equality and copy() cover every constructor field, including the private
 * addressInfo, website and appliedFilters. Two items with the same id but a different selection,
 * distance or filter state are therefore not equal.
 */
data class CampsiteItem(
    override val id: String,
    override val name: String?,
    override val location: LocationWrapper,
    override val customName: String? = null,
    override val selected: Boolean = false,
    override val isFavorited: Boolean = false,
    override val distanceInfo: DistanceInformation? = null,
    private val addressInfo: Address,
    val phoneNumber: String? = null,
    val emailAddress: String? = null,
    private val website: String? = null,
    val longDescriptionHtml: String? = null,
    val numOfRatings: Int? = null,
    val userRating: Double? = null,
    val adacClassificationRating: Double? = null,
    val numOfParkingSpaces: Int? = null,
    val numOfMobileHomes: Int? = null,
    val wifiAvailable: Boolean? = null,
    val nearBeach: Boolean? = null,
    val swimmingPoolAvailable: Boolean? = null,
    val petsAllowed: Boolean? = null,
    val restaurantAvailable: Boolean? = null,
    val breadServiceAvailable: Boolean? = null,
    val shoppingAvailable: Boolean? = null,
    val activitiesForChildren: Boolean? = null,
    val campcard: Boolean? = null,
    private val appliedFilters: ElroRexSettings? = null,
    val media: List<MediaItem> = emptyList(),
    val dataProviderLogoUrl: String? = null,
    val isWaypoint: Boolean = false,

    ) : ElroRexState {
    override val address: Address
        get() = addressInfo

    /**
     * A missing name becomes an empty string here, while name itself stays nullable.
     */
    override val originalName: String
        get() = name.orEmpty()

    override val locationType: LocationType
        get() = LocationType.CAMPSITE

    /**
     * Recomputed from adacClassificationRating on every access. Whatever fromValue returns,
     * including null, is what the ADAC-only filter check sees.
     */
    val adacRating: CampingClassification?
        get() = CampingClassification.fromValue(adacClassificationRating)

    /**
     * Keeps the existing URL and any query it has, then appends two encoded parameters. For
     * example, a site ending in /camp becomes /camp?utm_source=example-app&utm_medium=referral. A
     * null website gives null.
     */
    val websiteTrackingUrl: String?
        get() = website?.let(Uri::parse)?.buildUpon()
            ?.appendQueryParameter("utm_source", "example-app")
            ?.appendQueryParameter("utm_medium", "referral")
            ?.build()?.toString()

    override fun isSettingsApplied(filterSettings: ElroRexSettings): Boolean =
        with(filterSettings) {
            // When campsites are switched off, the item fails no matter what the campsite settings
            // say.
            if (!campsitesEnabled) return false
            with(campsiteSettings) {
                (!adacRecommendationsOnly || adacRating != null) && selectedFeatures.all {
                    // The when has no else branch and is used as a value, so every Amenity must
                    // map to a flag here. Adding an amenity means adding a branch.
                    when (it) {
                        Amenity.HasBreadService -> breadServiceAvailable
                        Amenity.HasChildActivities -> activitiesForChildren
                        Amenity.HasDiscountForMembers -> campcard
                        Amenity.HasPool -> swimmingPoolAvailable
                        Amenity.HasRestaurant -> restaurantAvailable
                        Amenity.HasShoppingOpportunity -> shoppingAvailable
                        Amenity.HasWifi -> wifiAvailable
                        Amenity.IsCloseToBeach -> nearBeach
                        Amenity.PetsAreAllowed -> petsAllowed
                    } == true
                }
            }
        }

    /**
     * Only stores the settings on a copy; they are then carried through the Parcel.
     */
    override fun withSettings(filterSettings: ElroRexSettings): CampsiteItem =
        copy(appliedFilters = filterSettings)

    /**
     * Campsites provide no per-filter-group label.
     */
    override fun labelFor(filterType: FilterGroup): String? = null

    /**
     * If no distance is known yet, the item keeps a null distanceInfo and the routing data is
     * dropped.
     */
    override fun withUpdatedRouteDistance(routingData: RoutingDistanceData): LocationItem =
        copy(distanceInfo = distanceInfo?.copy(routingDistanceData = routingData))

    /**
     * customName is always replaced, so passing null clears an existing custom name.
     */
    override fun asFavorited(
        favorited: Boolean,
        customName: String?
    ): LocationItem =
        copy(isFavorited = favorited, customName = customName)

    override fun asSelected(selected: Boolean): LocationItem =
        copy(selected = selected)

    override fun getAddressFormatter(context: Context): PlaceInfo =
        NamedAddressFormatter(address = address, name = name, customName = customName)

    /**
     * A null base location clears distanceInfo; otherwise the distance is measured to this
     * campsite's point.
     */
    override fun withUpdatedDistance(distance: DistanceBaseLocation?): LocationItem =
        copy(distanceInfo = distance?.distanceTo(location.toGeoPoint()))

    /**
     * 0 tells Android that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    // Nullable values are written with a leading 0/1 presence flag.
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        // id is non-null by type, and createFromParcel asserts this with !! when reading.
        writeString(id)
        writeString(name)
        location.writeToParcel(out, flags)
        writeString(customName)
        // Booleans are written as ints, and the reader treats any non-zero value as true.
        writeInt(if (selected) 1 else 0)
        writeInt(if (isFavorited) 1 else 0)
        // A plain let without ?. still runs for null, so the block writes either the absent flag
        // or the flag followed by the object.
        distanceInfo.let {
            if (it == null) {
                writeInt(0)
            } else {
                writeInt(1)
                it.writeToParcel(out, flags)
            }
        }
        addressInfo.writeToParcel(out, flags)
        writeString(phoneNumber)
        writeString(emailAddress)
        writeString(website)
        writeString(longDescriptionHtml)
        // Example: 12 ratings are written as the ints 1, 12, and null as a single 0. The reader
        // takes the second int only after a non-zero flag.
        numOfRatings.let {
            if (it == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(it)
            }
        }
        userRating.let {
            if (it == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeDouble(it)
            }
        }
        adacClassificationRating.let {
            if (it == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeDouble(it)
            }
        }
        numOfParkingSpaces.let {
            if (it == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(it)
            }
        }
        numOfMobileHomes.let {
            if (it == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(it)
            }
        }
        // A nullable Boolean has three encodings: null is 0, false is 1 0, and true is 1 1.
        wifiAvailable.let {
            if (it == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (it) 1 else 0)
            }
        }
        nearBeach.let {
            if (it == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (it) 1 else 0)
            }
        }
        swimmingPoolAvailable.let {
            if (it == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (it) 1 else 0)
            }
        }
        petsAllowed.let {
            if (it == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (it) 1 else 0)
            }
        }
        restaurantAvailable.let {
            if (it == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (it) 1 else 0)
            }
        }
        breadServiceAvailable.let {
            if (it == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (it) 1 else 0)
            }
        }
        shoppingAvailable.let {
            if (it == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (it) 1 else 0)
            }
        }
        activitiesForChildren.let {
            if (it == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (it) 1 else 0)
            }
        }
        campcard.let {
            if (it == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (it) 1 else 0)
            }
        }
        // The filter settings are nested with the same flag scheme, so ElroRexSettings.CREATOR
        // must read exactly what its writeToParcel writes.
        appliedFilters.let {
            if (it == null) {
                writeInt(0)
            } else {
                writeInt(1)
                it.writeToParcel(out, flags)
            }
        }
        // The count comes first so the reader knows how many MediaItem entries follow.
        writeInt(media.size)
        media.forEach { it.writeToParcel(out, flags) }
        writeString(dataProviderLogoUrl)
        writeInt(if (isWaypoint) 1 else 0)
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Android's
     * Parcelable lookup expects.
     */
    companion object CREATOR : Parcelable.Creator<CampsiteItem> {
        /**
         * Named arguments are evaluated in the order written here, so this list must match
         * writeToParcel step by step. One field out of place shifts every read after it.
         */
        override fun createFromParcel(parcel: Parcel): CampsiteItem = with(parcel) {
            CampsiteItem(
                id = readString()!!,
                name = readString(),
                location = LocationWrapper.CREATOR.createFromParcel(this),
                customName = readString(),
                selected = readInt() != 0,
                isFavorited = readInt() != 0,
                distanceInfo = when (readInt()) {
                    // Any non-zero flag means the object follows.
                    0 -> null
                    else -> parcelableCreator<DistanceInformation>().createFromParcel(this)
                },
                addressInfo = Address.CREATOR.createFromParcel(this),
                phoneNumber = readString(),
                emailAddress = readString(),
                website = readString(),
                longDescriptionHtml = readString(),
                numOfRatings = if (readInt() == 0) null else readInt(),
                userRating = if (readInt() == 0) null else readDouble(),
                adacClassificationRating = if (readInt() == 0) null else readDouble(),
                numOfParkingSpaces = if (readInt() == 0) null else readInt(),
                numOfMobileHomes = if (readInt() == 0) null else readInt(),
                wifiAvailable = if (readInt() == 0) null else readInt() != 0,
                nearBeach = if (readInt() == 0) null else readInt() != 0,
                swimmingPoolAvailable = if (readInt() == 0) null else readInt() != 0,
                petsAllowed = if (readInt() == 0) null else readInt() != 0,
                restaurantAvailable = if (readInt() == 0) null else readInt() != 0,
                breadServiceAvailable = if (readInt() == 0) null else readInt() != 0,
                shoppingAvailable = if (readInt() == 0) null else readInt() != 0,
                activitiesForChildren = if (readInt() == 0) null else readInt() != 0,
                campcard = if (readInt() == 0) null else readInt() != 0,
                appliedFilters = when (readInt()) {
                    // Same presence flag as written for appliedFilters.
                    0 -> null
                    else -> ElroRexSettings.CREATOR.createFromParcel(this)
                },
                media = generateSequence {
                    // take(readInt()) reads the count before toList runs the generator, and the
                    // lambda runs only that many times. For a count of 3 it reads exactly three
                    // items; for 0 it reads none.
                    MediaItem.CREATOR.createFromParcel(this)
                }.take(readInt()).toList(),
                dataProviderLogoUrl = readString(),
                isWaypoint = readInt() != 0,
            )
        }

        /**
         * Required by Parcelable.Creator for array unmarshalling; all slots start as null.
         */
        override fun newArray(size: Int): Array<CampsiteItem?> = arrayOfNulls(size)

        /**
         * Returns null for favorites of any other type. A missing address falls back to a default
         * Address(), and all other fields keep their defaults, so distance and selection are
         * unset.
         */
        internal fun fromFavorite(favorite: CouchbaseFavorite): CampsiteItem? =
            if (favorite.type == FavoriteType.CAMPSITE) CampsiteItem(
                id = favorite.id,
                name = favorite.name,
                addressInfo = favorite.address ?: Address(),
                location = favorite.location,
                customName = favorite.customName,
                isFavorited = true
            ) else null

    }
}
