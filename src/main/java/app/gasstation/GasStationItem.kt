/*
 * Models a gas station as a location item that can be favorited, selected, labeled for operator
 * filtering and carry distance data, and writes itself to Android parcels by hand. The with/as
 * methods never mutate: each returns a data-class copy with one aspect changed, and that copy also
 * recomputes the price entry for the chosen fuel type. writeToParcel and
 * ParcelCreator.createFromParcel share one fixed field order, so any field that is added, removed
 * or reordered must change in both. fromFavorite builds a reduced instance from a stored favorite.
 */
package app.gasstation

import android.content.Context
import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import fuel.FuelPrices
import kotlinx.parcelize.parcelableCreator
import fuel.FuelType
import app.filter2.FilterGroup
import app.filter2.FilterGroupLabeler
import app.location.DefaultLocationItem
import app.location.LocationItem
import app.location.LocationType
import app.place.NamedAddressFormatter
import app.place.PlaceInfo
import couchbase.favorites.FavoriteType
import de.renmeno.mobile.navigation_shared.logic.couchbase.datasources.CouchbaseFavorite
import de.renmeno.mobile.navigation_shared.logic.gasStation.model.GasStationPriceData
import de.renmeno.mobile.navigation_shared.ui.locationData.address.Address
import de.renmeno.mobile.navigation_shared.util.location.LocationWrapper
import distance.DistanceBaseLocation
import distance.DistanceInformation
import kotlinx.parcelize.parcelableCreator
import navigation.tunnel.RoutingDistanceData

data class GasStationItem(
    override val location: LocationWrapper,
    override val id: String,
    val postcode: String?,
    val city: String?,
    val street: String?,
    override val name: String?,
    val shortDesc: String?,
    val quality: String?,
    val bioPercentage: String?,
    val openingHour: FuelPrices?,
    val open: Boolean?,
    /** @see gasStationPriceData */
    val price: List<GasStationPriceData>?,
    val selectedFuelType: FuelType,
    val syc: Boolean?,
    val gasStationCategory: String?,
    val payAtPumpId: String?,
    val label: String?,
    override val isFavorited: Boolean,
    override val customName: String? = null,
    override val selected: Boolean = false,
    override val distanceInfo: DistanceInformation? = null,
    val isWaypoint: Boolean = false,
) : DefaultLocationItem, Parcelable, FilterGroupLabeler {
    /**
     * Holds the first price entry whose type equals selectedFuelType, or null when price is null,
     * empty or has no match. Because it is a body property, copy and parcel reading recompute it
     * rather than carry it over.
     */
    val gasStationPriceData: GasStationPriceData? = price?.firstOrNull { it.type == selectedFuelType }
    override val originalName: String
        get() {
            // A missing name becomes an empty string, so callers always get a non-null value.
            return name ?: ""
        }


    /**
     * Only the operator group has a label here. The label wins, the name is the fallback, and
     * every other group gets null.
     */
    override fun labelFor(filterType: FilterGroup): String? {
        return when (filterType) {
            FilterGroup.OPERATOR -> label ?: name
            else -> null
        }
    }

    override val locationType: LocationType
        get() {
            return LocationType.GAS_STATION
        }


    /**
     * Changes only the favorite flag and the custom name; copy keeps all other fields.
     */
    override fun asFavorited(isFavorited: Boolean, customName: String?): LocationItem {
        return copy(
            isFavorited = isFavorited,
            customName = customName,
        )
    }

    override fun asSelected(selected: Boolean): LocationItem {
        return copy(
            selected = selected,
        )
    }
    /**
     * Builds the address from street, city and postcode only; the remaining four Address arguments
     * are passed as null.
     */
    override val address: Address
        get() {
            return Address(this.street, this.city, this.postcode, null, null, null, null)
        }

    override fun getAddressFormatter(context: Context): PlaceInfo {
        return NamedAddressFormatter(address, name, customName)
    }

    /**
     * Route data is attached only when distance info already exists. With a null distanceInfo the
     * result stays null and routingData is dropped.
     */
    override fun withUpdatedRouteDistance(routingData: RoutingDistanceData): LocationItem {
        return copy(
            distanceInfo = distanceInfo?.copy(routingDistanceData = routingData)
        )
    }

    /**
     * Recomputes the distance from the given base to this station's point; a null base clears
     * distanceInfo.
     */
    override fun withUpdatedDistance(baseLocation: DistanceBaseLocation?): LocationItem {
        return copy(
            distanceInfo = baseLocation?.distanceTo(location.toGeoPoint())
        )
    }

    /**
     * Nullable objects and Booleans are written as an int flag, 0 for null and 1 for present,
     * followed by the value. Nullable strings go straight through writeString.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        location.writeToParcel(out, flags)
        out.writeString(id)
        out.writeString(postcode)
        out.writeString(city)
        out.writeString(street)
        out.writeString(name)
        out.writeString(shortDesc)
        out.writeString(quality)
        out.writeString(bioPercentage)
        if (openingHour == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            openingHour.writeToParcel(out, flags)
        }
        if (open == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // A present Boolean takes two ints, so open = false writes 1 then 0, while null writes
            // just 0.
            out.writeInt(if (open == true) 1 else 0)
        }
        if (price == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The entry count comes before the entries, so a list of two writes 1, then 2, then
            // two price records. The reader relies on this count to know how many records to read.
            out.writeInt(price.size)
            val priceIterator = price.iterator()
            while (priceIterator.hasNext()) {
                val data = priceIterator.next()
                data.writeToParcel(out, flags)
            }
        }
        // The enum is stored by constant name. On reading, valueOf throws IllegalArgumentException
        // if the stored name matches no FuelType constant.
        out.writeString(selectedFuelType.name)
        if (syc == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (syc == true) 1 else 0)
        }
        out.writeString(gasStationCategory)
        out.writeString(payAtPumpId)
        out.writeString(label)
        out.writeInt(if (isFavorited) 1 else 0)
        out.writeString(customName)
        out.writeInt(if (selected) 1 else 0)
        if (distanceInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            distanceInfo.writeToParcel(out, flags)
        }
        out.writeInt(if (isWaypoint) 1 else 0)
    }

    override fun describeContents(): Int = 0

    /**
     * Reads fields in exactly the order writeToParcel wrote them. Reading one field too many or
     * too few shifts every later value.
     */
    class ParcelCreator : Parcelable.Creator<GasStationItem> {
        override fun createFromParcel(parcel: Parcel): GasStationItem {
            val location = LocationWrapper.CREATOR.createFromParcel(parcel)
            // The id was written from a non-null property, so the !! assumes the stream came from
            // writeToParcel.
            val id = parcel.readString()!!
            val postcode = parcel.readString()
            val city = parcel.readString()
            val street = parcel.readString()
            val name = parcel.readString()
            val shortDesc = parcel.readString()
            val quality = parcel.readString()
            val bioPercentage = parcel.readString()
            val openingHour = if (parcel.readInt() == 0) null else FuelPrices.CREATOR.createFromParcel(parcel)
            // The first int is the presence flag and the second is the value, mirroring the write
            // side; syc below uses the same layout.
            val open = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val price: ArrayList<GasStationPriceData>? = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val list = ArrayList<GasStationPriceData>(size)
                var index = 0
                // Reads exactly the written number of price records into a list presized to that
                // count.
                while (index != size) {
                    list.add(GasStationPriceData.CREATOR.createFromParcel(parcel))
                    index++
                }
                list
            }
            val selectedFuelType = FuelType.valueOf(parcel.readString()!!)
            val syc = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val gasStationCategory = parcel.readString()
            val payAtPumpId = parcel.readString()
            val label = parcel.readString()
            val isFavorited = parcel.readInt() != 0
            val customName = parcel.readString()
            val selected = parcel.readInt() != 0
            // The presence flag guards the distance info, which is read through the
            // parcelize-generated creator.
            val distanceInfo = if (parcel.readInt() == 0) null else parcelableCreator<DistanceInformation>().createFromParcel(parcel)
            val isWaypoint = parcel.readInt() != 0
            return GasStationItem(
                location,
                id,
                postcode,
                city,
                street,
                name,
                shortDesc,
                quality,
                bioPercentage,
                openingHour,
                open,
                price,
                selectedFuelType,
                syc,
                gasStationCategory,
                payAtPumpId,
                label,
                isFavorited,
                customName,
                selected,
                distanceInfo,
                isWaypoint,
            )
        }

        /**
         * Lets the framework allocate typed arrays when a collection of these items is read from a
         * parcel.
         */
        override fun newArray(size: Int): Array<GasStationItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android's Parcelable
         * machinery looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<GasStationItem> = ParcelCreator()
        /**
         * Returns null for any favorite that is not a gas station. For a gas station it fills in
         * only what a favorite stores and uses the subtype as the category. It leaves prices
         * empty, so gasStationPriceData is null, and marks the item favorited and unselected.
         */
        fun fromFavorite(favorite: CouchbaseFavorite, selectedFuelType: FuelType): GasStationItem? {
            return if (favorite.type == FavoriteType.GAS_STATION) {
                GasStationItem(
                    location = favorite.location,
                    id = favorite.id,
                    street = favorite.couchbaseAddress?.street,
                    city = favorite.couchbaseAddress?.city,
                    postcode = favorite.couchbaseAddress?.postCode,
                    name = favorite.name,
                    shortDesc = null,
                    quality = null,
                    bioPercentage = null,
                    openingHour = null,
                    open = null,
                    price = emptyList(),
                    selectedFuelType = selectedFuelType,
                    syc = null,
                    gasStationCategory = favorite.subtype,
                    payAtPumpId = null,
                    label = null,
                    isFavorited = true,
                    selected = false,
                    customName = favorite.customName,
                    distanceInfo = favorite.distanceInfo,
                )
            } else null
        }
    }
}
