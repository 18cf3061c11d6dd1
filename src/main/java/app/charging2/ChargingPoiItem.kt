/*
 * Models a charging-station point of interest as an immutable location item that can be shown,
 * selected, favorited, filtered and sent through an Android Parcel. Changes such as selection,
 * favorite status, filters and distances never mutate the object; each returns a new instance
 * through the data-class copy. The filter check combines charger, operator and payment tests, and
 * the operator and payment tests read their text back through labelFor. The hand-written
 * writeToParcel and ChargingPoiItemCreator must write and read fields in exactly the same order.
 * fromFavorite builds a minimal item from a stored favorite.
 */
package app.charging2

import android.content.Context
import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import app.filter2.FilterGroup
import app.filter2.FilterGroupLabeler
import app.filtersettings.FilterSettings
import app.kotlin.support.IllegalStateError
import app.location.DefaultLocationItem
import app.location.LocationItem
import app.location.LocationType
import app.openinghours.PoiDetailOpeningHourInfo
import app.place.NamedAddressFormatter
import app.place.PlaceInfo
import couchbase.favorites.FavoriteType
import de.renmeno.mobile.navigation_shared.logic.couchbase.datasources.CouchbaseFavorite
import de.renmeno.mobile.navigation_shared.ui.locationData.address.Address
import de.renmeno.mobile.navigation_shared.util.location.LocationWrapper
import distance.DistanceBaseLocation
import distance.DistanceInformation
import navigation.tunnel.RoutingDistanceData
import org.threeten.bp.LocalDateTime

/**
 * Only id, name, location and addressInfo lack defaults; the parameter order matters because
 * createFromParcel passes all 25 arguments by position.
 */
data class ChargingPoiItem(
        override val id: String,
        override val name: String?,
        override val location: LocationWrapper,
        override val customName: String? = null,
        override val selected: Boolean = false,
        override val isFavorited: Boolean = false,
        override val distanceInfo: DistanceInformation? = null,
        val appliedFilters: FilterSettings? = null,
        val stationName: String? = null,
        val openingHourInfo: PoiDetailOpeningHourInfo? = null,
        val lastUpdateDateTime: LocalDateTime? = null,
        val addressInfo: Address,
        val paymentTypes: List<String>? = null,
        val paymentUrl: String? = null,
        val accessTypeNames: List<String>? = null,
        val phoneNumber: String? = null,
        val license: String? = null,
        val operator: String? = null,
        val operatorUrl: String? = null,
        val additionalInfo: String? = null,
        val notes: String? = null,
        val connectionCounts: Int? = null,
        val chargers: List<Charger>? = null,
        val dataProviderLogoUrl: String? = null,
        val isWaypoint: Boolean = false
) : FilterGroupLabeler, DefaultLocationItem, Parcelable {

    override fun asSelected(selected: Boolean): LocationItem =
            copy(selected = selected)

    /**
     * Setting the favorite state also replaces customName, so passing null clears any existing
     * custom name.
     */
    override fun asFavorited(favorited: Boolean, customName: String?): LocationItem =
            copy(customName = customName, isFavorited = favorited)

    override fun getAddressFormatter(context: Context): PlaceInfo =
            NamedAddressFormatter(addressInfo, name, customName)

    override val address: Address
        get() = addressInfo

    /**
     * Falls back to an empty string when name is null, so callers always get a non-null value.
     */
    override val originalName: String
        get() = name ?: ""

    override val locationType: LocationType
        get() = LocationType.CHARGING_STATION

    fun withFilters(filterSettings: FilterSettings) =
            copy(appliedFilters = filterSettings)

    /**
     * Supplies the text that filter entries match against in matchesFilters; only OPERATOR and
     * PAYMENT_TYPE are handled, and any other group throws IllegalStateError.
     */
    override fun labelFor(filterType: FilterGroup): String? {
        return when (filterType) {
            FilterGroup.OPERATOR -> operator

            // Uses accessTypeNames, not paymentTypes; for example ["RFID", "App"] becomes "RFID
            // App", and a null list gives a null label.
            FilterGroup.PAYMENT_TYPE -> accessTypeNames?.joinToString(separator = " ")

            else -> throw IllegalStateError()
        }
    }


    /**
     * Returns if the [ChargingPoiItem] matches the filters set
     */
    fun matchesFilters(filterSettings: FilterSettings): Boolean {
        //Checks that this ChargingPoiItem fulfills the charging filter set
        val chargingOk = if (chargers != null) {
            // With a charger list, one charger passing matchesCharger is enough; an empty list
            // gives false.
            chargers.any { filterSettings.matchesCharger(it) }
        } else {
            // Without charger data, the item passes only when a charger filter is set and no
            // charger count filter is set.
            filterSettings.hasChargerFilter() && filterSettings.chargerCountFilter == null
        }
        // The checks run in order, charger then operator then payment, and return false at the
        // first one that fails.
        if (!chargingOk) {
            return false
        }

        //Checks whether this ChargingPoiItem is from one of the operators set
        val opOk = filterSettings.operatorFilters.isEmpty()
                || filterSettings.operatorFilters.any { it.matches(FilterGroup.OPERATOR, this) }
        if (!opOk) {
            return false
        }

        //Checks whether this ChargingPoiItem has one of the payment types set
        val paOk = filterSettings.paymentFilters.isEmpty()
                || filterSettings.paymentFilters.any { it.matches(FilterGroup.PAYMENT_TYPE, this) }
        // Payment filters follow the same rule as operators: an empty list accepts every item,
        // otherwise at least one entry must match the joined label from labelFor.
        return paOk
    }

    override fun withUpdatedRouteDistance(routingData: RoutingDistanceData): LocationItem {
        // When no distance has been computed yet, the route data is dropped and distanceInfo stays
        // null.
        val updatedDistanceInfo = distanceInfo?.copy(
            routingDistanceData = routingData
        )
        return copy(distanceInfo = updatedDistanceInfo)
    }

    /**
     * A null base location clears distanceInfo instead of keeping the previous value.
     */
    override fun withUpdatedDistance(distanceBaseLocation: DistanceBaseLocation?): LocationItem =
            copy(distanceInfo = distanceBaseLocation?.distanceTo(location.toGeoPoint()))

    override fun describeContents(): Int = 0

    /**
     * Each nullable parcelable or Int field is preceded by a 1 or 0 presence flag, which
     * createFromParcel reads first; adding, removing or reordering any write needs the matching
     * change in the creator.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
        location.writeToParcel(out, flags)
        out.writeString(customName)
        out.writeInt(if (selected) 1 else 0)
        out.writeInt(if(isFavorited) 1 else 0)

        //Distance
        if (distanceInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            distanceInfo.writeToParcel(out, flags)
        }

        if (appliedFilters == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            appliedFilters.writeToParcel(out, flags)
        }

        out.writeString(stationName)

        if (openingHourInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            openingHourInfo.writeToParcel(out, flags)
        }

        // LocalDateTime goes through Java serialization, and createFromParcel casts it back with a
        // nullable cast.
        out.writeSerializable(lastUpdateDateTime)

        addressInfo.writeToParcel(out, flags)

        // String lists need no presence flag because writeStringList records null itself and
        // createStringArrayList returns it.
        out.writeStringList(paymentTypes)
        out.writeString(paymentUrl)
        out.writeStringList(accessTypeNames)
        out.writeString(phoneNumber)
        out.writeString(license)
        out.writeString(operator)
        out.writeString(operatorUrl)
        out.writeString(additionalInfo)
        out.writeString(notes)
        if (connectionCounts == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(connectionCounts)
        }

        if (chargers == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The size is written before the chargers so the reader knows how many Charger entries
            // follow.
            out.writeInt(chargers.size)
            chargers.forEach { charger ->
                charger.writeToParcel(out, flags)
            }
        }

        out.writeString(dataProviderLogoUrl)
        // isWaypoint is written last, so it must stay the final read in createFromParcel.
        out.writeInt(if (isWaypoint) 1 else 0)
    }

    /**
     * Reads fields in the same sequence writeToParcel wrote them; any mismatch shifts every later
     * value.
     */
    class ChargingPoiItemCreator : Parcelable.Creator<ChargingPoiItem> {

        override fun createFromParcel(parcel: Parcel): ChargingPoiItem {
            val id = parcel.readString()
            val name = parcel.readString()
            val location = LocationWrapper.CREATOR.createFromParcel(parcel)
            val customName = parcel.readString()
            val selected = parcel.readInt() != 0
            val favorited = parcel.readInt() != 0

            // A zero flag means the field was written as null with no further data, so no
            // parcelable read follows it.
            val distanceInformation = if(parcel.readInt() ==0) null else(parcelableCreator<DistanceInformation>().createFromParcel(parcel))

            val appliedFilters = if(parcel.readInt()==0) null else FilterSettings.CREATOR.createFromParcel(parcel)

            val stationName = parcel.readString()

            val openingHourInfo = if(parcel.readInt()==0) null else parcelableCreator<PoiDetailOpeningHourInfo>().createFromParcel(parcel)

            val lastUpdateDateTime = parcel.readSerializable() as LocalDateTime?

            val addressInfo = Address.CREATOR.createFromParcel(parcel)

            val paymentTypes = parcel.createStringArrayList()
            val paymentUrl = parcel.readString()
            val accessTypeNames = parcel.createStringArrayList()
            val phoneNumber = parcel.readString()
            val license = parcel.readString()
            val operator = parcel.readString()
            val operatorUrl = parcel.readString()
            val additionalInfo = parcel.readString()
            val notes = parcel.readString()

            val connectionCounts: Int? = if(parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt()
            }

            val chargers: List<Charger>? = if (parcel.readInt()==0) null else {
                val count = parcel.readInt()
                // Presizes the list with the written count and reads that many chargers in order.
                val array = ArrayList<Charger>(count)
                repeat(count) {
                    array.add(Charger.CREATOR.createFromParcel(parcel))
                }
                array
            }

            val logoUrl = parcel.readString()
            val isWaypoint = parcel.readInt() != 0

            return ChargingPoiItem(
                    id, name, location, customName, selected, favorited, distanceInformation, appliedFilters,
                    stationName, openingHourInfo, lastUpdateDateTime, addressInfo, paymentTypes, paymentUrl, accessTypeNames,
                    phoneNumber, license, operator, operatorUrl, additionalInfo, notes, connectionCounts, chargers, logoUrl, isWaypoint
            )

        }

        override fun newArray(size: Int): Array<ChargingPoiItem?> {
            // Required by Parcelable.Creator to build typed arrays; every slot starts as null.
            return kotlin.arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChargingPoiItem> = ChargingPoiItemCreator()

        /**
         * Used for restoring POIs from couchbase favorites
         *
         */
        fun fromFavorite(favorite: CouchbaseFavorite) : ChargingPoiItem? {
            // Only favorites of type CHARGING_STATION are restored, and any other type yields
            // null. The result is marked favorited and keeps the favorite's custom name. It uses
            // an empty Address when the favorite has none, and all charger, operator and distance
            // data stay at their defaults.
            return if(favorite.type == FavoriteType.CHARGING_STATION) {
                ChargingPoiItem(
                        id = favorite.id,
                        name = favorite.name,
                        location = favorite.location,
                        customName = favorite.customName,
                        isFavorited = true,
                        addressInfo = favorite.address ?: Address()
                )
            } else {
                null
            }
        }
    }
}
