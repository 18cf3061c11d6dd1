/*
 * Represents one traffic entry as a location item that Android components can pass around in a
 * Parcel. Selection and distance changes return new copies, while asFavorited returns the same
 * object unchanged. The address is always null, and every address-formatter field shows the label.
 * writeToParcel and TrafficItemCreator must stay in lockstep: fields are written and read in the
 * same order, with a 0/1 marker before the optional filter settings.
 */
package app.traffic

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import app.location.DefaultLocationItem
import app.location.LocationItem
import app.location.LocationType
import app.place.DetailedAddress
import app.place.FormattedAddress
import app.place.PlaceInfo
import de.renmeno.mobile.navigation.filter.traffic.TrafficFilterSettings
import de.renmeno.mobile.navigation_shared.ui.locationData.address.Address
import de.renmeno.mobile.navigation_shared.util.location.LocationWrapper
import distance.DistanceInformation
import distance.DistanceBaseLocation
import navigation.tunnel.RoutingDistanceData

data class TrafficItem(
    override val id: String,
    override val name: String,
    override val location: LocationWrapper,
    val label: String,
    val description: String,
    val type: TrafficFilterType,
    override val selected: Boolean,
    override val distanceInfo: DistanceInformation? = null,
    val appliedFilters: TrafficFilterSettings? = null
) : DefaultLocationItem, Parcelable {

    private var favorited = false

    override var customName: String? = null
        private set

    override val isFavorited get() = favorited

    override val address: Address?
        get() = null

    // Text shown for every line of the address formatter
    private fun formatterText(): String = label

    /**
     * Builds a new anonymous PlaceInfo on each call; title, subtitle, contact and location all
     * read formatterText, so all four show the same label.
     */
    override fun getAddressFormatter(context: Context): PlaceInfo {
        return object : PlaceInfo {
            override fun getContact(): DetailedAddress {
                return DetailedAddress(formatterText())
            }

            override fun getTitle(): String {
                return formatterText()
            }

            override fun getSubtitle(): String {
                return formatterText()
            }

            override fun getLocation(): FormattedAddress {
                return FormattedAddress(formatterText())
            }
        }
    }

    override val locationType: LocationType get() = LocationType.TRAFFIC

    override val originalName: String get() = name

    override fun asFavorited(favorited: Boolean, customName: String?): LocationItem = this

    override fun asSelected(selected: Boolean): LocationItem = copy(selected = selected)

    /**
     * Only updates an existing distance: when distanceInfo is null, the safe call keeps it null
     * and the routing data is not stored.
     */
    override fun withUpdatedRouteDistance(routingData: RoutingDistanceData): LocationItem =
        copy(distanceInfo = distanceInfo?.copy(routingDistanceData = routingData))

    /**
     * A null base clears distanceInfo instead of keeping the old value.
     */
    override fun withUpdatedDistance(base: DistanceBaseLocation?): LocationItem =
        copy(
            distanceInfo = base?.distanceTo(location.toGeoPoint())
        )

    override fun describeContents(): Int = 0

    /**
     * The write order must match the read order in TrafficItemCreator exactly, because Parcel
     * fields carry no names.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(id)
            writeString(name)
            writeParcelable(location, flags)
            writeString(label)
            writeString(description)
            // The enum is stored by name; reading it back uses valueOf, which throws if the name
            // matches no constant.
            writeString(type.name)
            writeInt(if (selected) 1 else 0)
            writeParcelable(distanceInfo, flags)
            // The 0/1 marker tells the reader whether filter settings follow and should be parsed.
            if (appliedFilters == null) {
                writeInt(0)
            } else {
                writeInt(1)
                appliedFilters.writeToParcel(out, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TrafficItem> = TrafficItemCreator()
    }

    class TrafficItemCreator : Parcelable.Creator<TrafficItem> {
        /**
         * The !! on the required strings and on location throws if the parcel holds null at that
         * position.
         */
        override fun createFromParcel(parcel: Parcel) =
            TrafficItem(
                id = parcel.readString()!!,
                name = parcel.readString()!!,
                location = parcel.readParcelable(TrafficItem::class.java.classLoader)!!,
                label = parcel.readString()!!,
                description = parcel.readString()!!,
                type = TrafficFilterType.valueOf(parcel.readString()!!),
                selected = parcel.readInt() != 0,
                distanceInfo = parcel.readParcelable(TrafficItem::class.java.classLoader),
                appliedFilters = if (parcel.readInt() == 0) null else TrafficFilterSettings.CREATOR.createFromParcel(
                    parcel
                )
            )

        override fun newArray(size: Int): Array<TrafficItem?> = arrayOfNulls(size)

    }
}
