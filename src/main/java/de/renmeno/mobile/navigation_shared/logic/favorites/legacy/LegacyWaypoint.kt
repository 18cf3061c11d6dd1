package de.renmeno.mobile.navigation_shared.logic.favorites.legacy

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.renmeno.mobile.navigation_shared.ui.locationData.address.Address
import de.renmeno.mobile.navigation_shared.util.location.LocationWrapper
import distance.DistanceBaseLocation
import distance.DistanceInformation
import async.state.IdGenerator
import app.location.LocationItem
import app.place.NamedAddressFormatter
import app.place.PlaceInfo
import navigation.tunnel.RoutingDistanceData

/**
 * Model class representing a waypoint of a legacy route.
 *
 * @property nr number of this waypoint
 * @property name label of this waypoint
 * @property latitude latitude of this waypoint
 * @property longitude longitude of this waypoint
 * @property town town of this waypoint
 * @property street street of this waypoint
 * @property zip ZIP code of this waypoint
 * @property apiCountryCode country code of this waypoint
 */
@JsonClass(generateAdapter = true)
data class LegacyWaypoint(
    @Json(name = "nr") val nr: String,
    @Json(name = "Label") override val name: String?,
    @Json(name = "Point1_Y") val latitude: Double,
    @Json(name = "Point1_X") val longitude: Double,
    @Json(name = "Town") val town: String?,
    @Json(name = "Street") val street: String?,
    @Json(name = "Zip") val zip: String?,
    @Json(name = "CountryCode") val apiCountryCode: String?
) : LocationItem, Parcelable {
    // Generated anew for every instance, not persisted
    private val uniqueId = IdGenerator.randomUuid()

    /**
     * uniqueId is not a constructor property, so equals and hashCode ignore it. It is also not
     * written to the parcel, so a restored or equal waypoint gets a different id.
     */
    override val id get() = uniqueId

    /**
     * A missing label is reported as an empty string rather than null.
     */
    override val originalName get() = name ?: ""

    /**
     * Built once at construction from latitude and longitude.
     */
    override val location = LocationWrapper(latitude, longitude)

    override val address get() = Address(street, town, zip)

    /**
     * Favorite and selection state are not kept on this type. asFavorited and asSelected ignore
     * their arguments and return this same instance.
     */
    override val isFavorited get() = false

    override fun asFavorited(favorited: Boolean, customName: String?) = this

    override val customName: String? get() = null

    override val selected get() = false

    override fun asSelected(selected: Boolean): LocationItem = this

    override fun getAddressFormatter(context: Context): PlaceInfo = NamedAddressFormatter(address, name)

    override val distanceInfo: DistanceInformation? get() = null

    /**
     * No distance is stored, so both distance updates return the waypoint unchanged.
     */
    override fun withUpdatedDistance(baseLocation: DistanceBaseLocation?): LocationItem = this

    override fun withUpdatedRouteDistance(routingData: RoutingDistanceData): LocationItem = this

    override fun describeContents() = 0

    /**
     * The write order must match the read order in CREATOR exactly, because Parcel fields carry no
     * names.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(nr)
        writeString(name)
        writeDouble(latitude)
        writeDouble(longitude)
        writeString(town)
        writeString(street)
        writeString(zip)
        writeString(apiCountryCode)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LegacyWaypoint> = object : Parcelable.Creator<LegacyWaypoint> {
            // The !! on nr relies on writeToParcel always writing the non-null nr first.
            override fun createFromParcel(parcel: Parcel) = LegacyWaypoint(
                nr = parcel.readString()!!,
                name = parcel.readString(),
                latitude = parcel.readDouble(),
                longitude = parcel.readDouble(),
                town = parcel.readString(),
                street = parcel.readString(),
                zip = parcel.readString(),
                apiCountryCode = parcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<LegacyWaypoint>(size)
        }
    }
}
