/*
 * A search history entry that pairs a geocoding Feature with the Instant it was stored, exposed as
 * a LocationItem. All location and display data comes from one RouteStop, built from the feature
 * when the entry is constructed. JSON carries feature, instant and type, while the @Transient
 * baseLocation only survives parceling. The update methods return the same instance, so an entry
 * never changes after it is built.
 */
package de.renmeno.mobile.navigation_shared.logic.search

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import de.renmeno.mobile.geocodingcomponent.business.Feature
import de.renmeno.mobile.navigation_shared.ui.locationData.address.Address
import de.renmeno.mobile.navigation_shared.util.location.LocationWrapper
import address.AbstractAddressLocation
import app.location.LocationItem
import app.location.RouteStop
import app.place.PlaceInfo
import distance.DistanceBaseLocation
import distance.DistanceInformation
import app.geo2.BoundingBox
import kotlinx.parcelize.parcelableCreator
import navigation.tunnel.RoutingDistanceData
import org.threeten.bp.Instant
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class SearchHistoryResult(
    @Json(name = "feature")
    override val feature: Feature,
    @Json(name = "instant")
    val instant: Instant,
    @Json(name = "type")
    val type: String = "SEARCH_RESULT_TYPE",
    @Transient private val baseLocation: DistanceBaseLocation? = null
) : AbstractAddressLocation() {

    /**
     * An entry always reports itself as not selected, and asSelected cannot change that.
     */
    override val selected: Boolean = false

    /**
     * This is built once during construction from feature and the optional baseLocation. The
     * stored properties below copy from it, so it must stay declared above them: property
     * initializers run in declaration order, and moving it lower would leave it null when they
     * read it.
     */
    val searchResultItem = RouteStop.createFromFeature(feature, baseLocation)

    override val id: String = searchResultItem.id

    override val name: String = searchResultItem.name

    override val customName: String? = searchResultItem.customName

    /**
     * originalName and address are read through on each access. id, name and the other stored
     * values are copies taken at construction.
     */
    override val originalName: String
        get() = searchResultItem.originalName

    override val address: Address
        get() = searchResultItem.address

    override val location: LocationWrapper = searchResultItem.location

    override val isFavorited: Boolean = searchResultItem.isFavorited

    /**
     * This is whatever RouteStop.createFromFeature derives with baseLocation. Entries read from
     * JSON are created with a null baseLocation.
     */
    override val distanceInfo: DistanceInformation? = searchResultItem.distanceInfo

    /**
     * Route distance, base location and favorite updates are all ignored, and the caller gets this
     * same object back.
     */
    override fun withUpdatedRouteDistance(routingData: RoutingDistanceData): LocationItem {
        return this
    }

    override fun withUpdatedDistance(baseLocation: DistanceBaseLocation?): LocationItem {
        return this
    }


    override fun asFavorited(favorited: Boolean, customName: String?): LocationItem {
        return this
    }

    /**
     * Returns this item unchanged as the implementation can not change
     * the selection state internally
     */
    override fun asSelected(selected: Boolean): LocationItem {
        return this
    }

    override fun getAddressFormatter(context: Context): PlaceInfo = searchResultItem.getAddressFormatter(context)

    val bbox: BoundingBox?
        get() = searchResultItem.bbox

    val iconRes: Int
        get() = searchResultItem.iconRes

    /**
     * The write order must match the read order in createFromParcel: feature, instant, type,
     * presence flag, then baseLocation.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeParcelable(feature, flags)
            writeSerializable(instant)
            writeString(type)
            // presence flag followed by the optional base location
            if (baseLocation == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // baseLocation is written inline without its class name, so the reader uses the
                // DistanceBaseLocation creator directly instead of readParcelable.
                baseLocation.writeToParcel(this, flags)
            }
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SearchHistoryResult> {
            override fun createFromParcel(parcel: Parcel): SearchHistoryResult {
                return SearchHistoryResult(
                    parcel.readParcelable(SearchHistoryResult::class.java.classLoader)!!,
                    parcel.readSerializable() as Instant,
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else parcelableCreator<DistanceBaseLocation>().createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<SearchHistoryResult?> {
                return arrayOfNulls(size)
            }
        }
    }

}
