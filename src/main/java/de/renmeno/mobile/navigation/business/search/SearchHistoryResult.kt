/*
 * Wraps a geocoding Feature and the Instant it was recorded as a search-history entry that can be
 * turned into JSON by the generated Moshi adapter or passed through an Android Parcel. At
 * construction, the feature and the optional base location go through FeatureLookup to build
 * searchResultItem, and the FavoriteItem members are answered from that one object.
 */
package de.renmeno.mobile.navigation.business.search

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.renmeno.mobile.geocodingcomponent.business.Feature
import app.geo.BoundingBox as Bbox
import de.renmeno.mobile.navigation.business.favorite.Address
import de.renmeno.mobile.navigation.util.location.LocationWrapper
import de.renmeno.mobile.navigation.uxarchpoc.route.AddressFormatter
import de.renmeno.mobile.navigation.uxarchpoc.route.DistanceInfo
import de.renmeno.mobile.navigation.uxarchpoc.route.FavoriteItem
import de.renmeno.mobile.navigation.uxarchpoc.route.FeatureLookup
import de.renmeno.mobile.navigation.uxarchpoc.route.LocationBaseData
import org.threeten.bp.Instant

/**
 * A missing JSON type falls back to SEARCH_RESULT_TYPE through the adapter's synthetic-constructor
 * path; baseLocation is never read from JSON, so decoded entries always have it null.
 */
@JsonClass(generateAdapter = true)
@Keep
data class SearchHistoryResult(
    @Json(name = "feature")
    val feature: Feature,
    @Json(name = "instant")
    val instant: Instant,
    @Json(name = "type")
    val type: String = "SEARCH_RESULT_TYPE",
    @Transient
    private val baseLocation: LocationBaseData? = null
) : FavoriteItem {

    override var selected: Boolean = false
        private set

    /**
     * Runs once per instance, including instances rebuilt from a parcel or JSON; because Kotlin
     * initializes properties in order, the copied values below must stay after this line.
     */
    val searchResultItem = FeatureLookup.instance.fromFeature(feature, baseLocation)

    /**
     * id through distanceInfo are copied once at construction, while the getter-backed members
     * below read searchResultItem on every access.
     */
    override val id: String = searchResultItem.id

    override val name: String = searchResultItem.name

    override val location: LocationWrapper = searchResultItem.location

    override val isFavorited: Boolean = searchResultItem.isFavorited

    override val customName: String = searchResultItem.customName

    override val distanceInfo: DistanceInfo = searchResultItem.distanceInfo

    override val address: Address?
        get() = searchResultItem.address

    override fun getAddressFormatter(context: Context): AddressFormatter {
        return searchResultItem.getAddressFormatter(context)
    }

    val bbox: Bbox?
        get() = searchResultItem.bbox

    override val iconRes: Int
        get() = searchResultItem.iconRes

    override val originalName: String
        get() = searchResultItem.originalName

    override fun asSelected(selected: Boolean): FavoriteItem {
        return this
    }

    override fun asUpdatedDistance(baseLocation: LocationBaseData?): FavoriteItem {
        return this
    }

    override fun asFavorited(favorited: Boolean, customName: String?): FavoriteItem {
        return this
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(feature, flags)
        dest.writeSerializable(instant)
        dest.writeString(type)
        // The 0/1 flag tells createFromParcel whether a LocationBaseData follows, so an absent
        // base location is not confused with the next bytes.
        if (baseLocation == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            baseLocation.writeToParcel(dest, flags)
        }

    }

    companion object CREATOR : Parcelable.Creator<SearchHistoryResult> {
        /**
         * Reads follow writeToParcel's exact order (feature, instant, type, flag, optional base
         * location); a null feature or type here throws from the not-null assertion.
         */
        override fun createFromParcel(parcel: Parcel) = SearchHistoryResult(
            parcel.readParcelable(SearchHistoryResult::class.java.classLoader)!!,
            parcel.readSerializable() as Instant,
            parcel.readString()!!,
            if (parcel.readInt() == 0) null else LocationBaseData.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int) = arrayOfNulls<SearchHistoryResult>(size)
    }
}
