/*
 * Models a camping pitch as an immutable location item that can be filtered, favourited, selected
 * and given a distance, and passed between Android components as a Parcel. Every state change goes
 * through copy, so each with/as method returns a new item and leaves the receiver untouched.
 * isSettingsApplied decides visibility from the filter settings and the pitch's water and disposal
 * lists, while withSettings only records those settings. writeToParcel and PitchItemCreator share
 * one field order that both must keep, and fromFavorite rebuilds a minimal pitch from a stored
 * favourite.
 */
package camping.pitch

import android.os.Parcel
import android.os.Parcelable
import app.content.model.MediaItem
import app.filter2.FilterGroup
import app.location.LocationItem
import app.location.LocationType
import app.place.NamedAddressFormatter
import app.place.PlaceInfo
import camping.equipment.WaterEquipment
import sylania.ElroRexState
import couchbase.favorites.FavoriteType
import de.renmeno.mobile.navigation_shared.logic.camping.torsaVel.model.WasteDisposalType
import de.renmeno.mobile.navigation_shared.logic.camping.torsaVel.model.WaterSupplyType
import de.renmeno.mobile.navigation_shared.logic.camping.filter.ElroRexSettings
import de.renmeno.mobile.navigation_shared.logic.couchbase.datasources.CouchbaseFavorite
import de.renmeno.mobile.navigation_shared.ui.locationData.address.Address
import de.renmeno.mobile.navigation_shared.util.location.LocationWrapper
import distance.DistanceBaseLocation
import distance.DistanceInformation
import navigation.tunnel.RoutingDistanceData
import org.threeten.bp.Month
import android.content.Context
import kotlinx.parcelize.parcelableCreator

/**
 * The nullable lists keep null apart from empty: the parcel format writes a presence flag before
 * each list, so an empty list survives a round trip as empty rather than null.
 */
data class TorsaVelItem(
    override val id: String,
    override val name: String?,
    override val location: LocationWrapper,
    override val customName: String? = null,
    override val selected: Boolean = false,
    override val isFavorited: Boolean = false,
    override val distanceInfo: DistanceInformation? = null,
    val addressInfo: Address,
    val phoneNumber: String? = null,
    val emailAddress: String? = null,
    val website: String? = null,
    val longDescriptionHtml: String? = null,
    val supportedDisposalTypes: List<WasteDisposalType>? = null,
    val supportedWaterSuppliers: List<WaterSupplyType>? = null,
    val operatingTimes: List<TorsaVelOperatingTime>? = null,
    val recommendedMonthsToStay: List<Month>? = null,
    val appliedFilters: ElroRexSettings? = null,
    val media: List<MediaItem> = emptyList(),
    val dataProviderLogoUrl: String? = null,
    val isWaypoint: Boolean = false
) : ElroRexState {

    override val locationType: LocationType get() = LocationType.CAMPING_PITCH
    override val originalName: String get() = name ?: ""
    override val address: Address
        get() = addressInfo

    /**
     * Returns false if camping pitches are disabled in the filter settings.
     * If any equipment filter is enabled we only show campsite pitches which have this property set.
     */
    override fun isSettingsApplied(filterSettings: ElroRexSettings): Boolean {
        if (!filterSettings.campingPitchesEnabled) {
            return false
        }
        // all returns true on an empty selection, so with pitches enabled and no equipment chosen
        // every pitch passes. Each chosen feature must match: for example, HasProtectedFreshWater
        // with supportedWaterSuppliers null fails, because supportsWaterSupplier yields false.
        return filterSettings.torsaVelSettings.selectedFeatures.all { equipmentFilter ->
            when (equipmentFilter) {
                WaterEquipment.HasUnprotectedFreshWater -> supportsWaterSupplier(WaterSupplyType.UnprotectedFreshWater)
                WaterEquipment.HasExtraRinseWater -> supportsWaterSupplier(WaterSupplyType.ExtraRinseWater)
                WaterEquipment.HasProtectedFreshWater -> supportsWaterSupplier(WaterSupplyType.ProtectedFreshWater)
                WaterEquipment.BuiltinTankIsDisposableWithTube -> supportsDisposalType(WasteDisposalType.BuiltInTankDisposalWithTube)
                WaterEquipment.BuiltinWasteWaterIsDisposable -> supportsDisposalType(WasteDisposalType.BuiltInWasteWater)
                WaterEquipment.BuiltinBlackWaterIsDisposable -> supportsDisposalType(WasteDisposalType.BuiltInBlackWater)
                WaterEquipment.PortableWasteWaterIsDisposable -> supportsDisposalType(WasteDisposalType.PortableWasteWater)
                WaterEquipment.ChemicalToiletIsDisposable -> supportsDisposalType(WasteDisposalType.ChemicalToiletDisposal)
            }
        }
    }

    /**
     * Stores the settings without evaluating them; whether the pitch is shown is decided only by
     * isSettingsApplied.
     */
    override fun withSettings(filterSettings: ElroRexSettings): TorsaVelItem {
        return copy(appliedFilters = filterSettings)
    }

    override fun labelFor(filterType: FilterGroup): String? = null

    override fun asFavorited(favorited: Boolean, customName: String?): LocationItem {
        return copy(
            isFavorited = favorited,
            customName = customName
        )
    }

    override fun asSelected(selected: Boolean): LocationItem {
        return copy(
            selected = selected
        )
    }

    override fun getAddressFormatter(context: Context): PlaceInfo = NamedAddressFormatter(addressInfo, name, customName)

    /**
     * A null base clears any previous distance instead of keeping it.
     */
    override fun withUpdatedDistance(base: DistanceBaseLocation?): LocationItem {
        return copy(
            distanceInfo = base?.distanceTo(location.toGeoPoint())
        )
    }

    /**
     * Only an existing distance is updated: if distanceInfo is null, the routing data is dropped.
     * withUpdatedDistance therefore has to run first for route distances to stick.
     */
    override fun withUpdatedRouteDistance(routingData: RoutingDistanceData): LocationItem {
        return copy(
            distanceInfo = distanceInfo?.copy(
                routingDistanceData = routingData
            )
        )
    }

    /**
     * A null list counts as supporting nothing; the == true turns the safe call's null result into
     * false.
     */
    fun supportsDisposalType(disposalType: WasteDisposalType): Boolean {
        return supportedDisposalTypes?.contains(disposalType) == true
    }

    fun supportsWaterSupplier(waterSupplier: WaterSupplyType): Boolean {
        return supportedWaterSuppliers?.contains(waterSupplier) == true
    }

    override fun describeContents(): Int = 0
    /**
     * This field order is the parcel format, and createFromParcel reads in the same order. Adding,
     * removing or moving a field must change both together, or every later field is read from the
     * wrong position.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
        location.writeToParcel(out, flags)
        out.writeString(customName)
        out.writeInt(if (selected) 1 else 0)
        out.writeInt(if (isFavorited) 1 else 0)
        // A 0/1 flag comes before the optional distance so the reader knows whether a
        // DistanceInformation follows.
        distanceInfo.let { distance ->
            if (distance == null)
                out.writeInt(0)
            else {
                out.writeInt(1)
                distance.writeToParcel(out, flags)
            }
        }
        addressInfo.writeToParcel(out, flags)
        out.writeString(phoneNumber)
        out.writeString(emailAddress)
        out.writeString(website)
        out.writeString(longDescriptionHtml)

        // Nullable lists are written as flag, count, then entries. For example,
        // [BuiltInBlackWater, PortableWasteWater] becomes 1, 2 and the two constant names, while
        // null writes only 0. Enums go by name, so renaming a constant breaks reading parcels that
        // still hold the old name.
        supportedDisposalTypes?.let { types ->
            out.writeInt(1)
            out.writeInt(types.size)
            types.forEach { type ->
                out.writeString(type.name)
            }
        } ?: out.writeInt(0)

        supportedWaterSuppliers?.let { suppliers ->
            out.writeInt(1)
            out.writeInt(suppliers.size)
            suppliers.forEach { supplier ->
                out.writeString(supplier.name)
            }
        } ?: out.writeInt(0)

        // Operating times use the same flag and count layout, but each entry writes its own parcel
        // data instead of a name.
        operatingTimes?.let { times ->
            out.writeInt(1)
            out.writeInt(times.size)
            times.forEach { time ->
                time.writeToParcel(out, flags)
            }
        } ?: out.writeInt(0)

        recommendedMonthsToStay?.let { months ->
            out.writeInt(1)
            out.writeInt(months.size)
            months.forEach { month ->
                out.writeString(month.name)
            }
        } ?: out.writeInt(0)

        // Uses the same presence flag as distanceInfo, followed by the settings' own parcel data.
        appliedFilters?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: out.writeInt(0)

        // media is non-nullable, so it has no flag: only the count is written, and an empty list
        // writes just 0.
        out.writeInt(media.size)
        media.forEach { media ->
            media.writeToParcel(out, flags)
        }

        out.writeString(dataProviderLogoUrl)
        out.writeInt(if (isWaypoint) 1 else 0)
    }

    class PitchItemCreator : Parcelable.Creator<TorsaVelItem> {
        override fun createFromParcel(parcel: Parcel): TorsaVelItem {
            // Kotlin evaluates named arguments in the order written, so this argument list is the
            // read order and must mirror writeToParcel.
            return TorsaVelItem(
                id = parcel.readString(),
                name = parcel.readString(),
                location = LocationWrapper.CREATOR.createFromParcel(parcel),
                customName = parcel.readString(),
                selected = parcel.readInt() != 0,
                isFavorited = parcel.readInt() != 0,
                distanceInfo = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcelableCreator<DistanceInformation>().createFromParcel(parcel)
                },
                addressInfo = Address.CREATOR.createFromParcel(parcel),
                phoneNumber = parcel.readString(),
                emailAddress = parcel.readString(),
                website = parcel.readString(),
                longDescriptionHtml = parcel.readString(),
                supportedDisposalTypes = if (parcel.readInt() == 0) {
                    null
                } else {
                    val count = parcel.readInt()
                    val list = ArrayList<WasteDisposalType>(count)
                    repeat(count) {
                        // valueOf throws IllegalArgumentException for a name that matches no
                        // constant, so one unknown name makes reading the whole item fail.
                        list.add(WasteDisposalType.valueOf(parcel.readString()))
                    }
                    list
                },
                supportedWaterSuppliers = if (parcel.readInt() == 0) {
                    null
                } else {
                    val count = parcel.readInt()
                    val list = ArrayList<WaterSupplyType>(count)
                    repeat(count) {
                        list.add(WaterSupplyType.valueOf(parcel.readString()))
                    }
                    list
                },
                operatingTimes = if (parcel.readInt() == 0) {
                    null
                } else {
                    val count = parcel.readInt()
                    val list = ArrayList<TorsaVelOperatingTime>(count)
                    repeat(count) {
                        list.add(TorsaVelOperatingTime.CREATOR.createFromParcel(parcel))
                    }
                    list
                },
                recommendedMonthsToStay = if (parcel.readInt() == 0) {
                    null
                } else {
                    val count = parcel.readInt()
                    val list = ArrayList<Month>(count)
                    repeat(count) {
                        list.add(Month.valueOf(parcel.readString()))
                    }
                    list
                },
                appliedFilters = if (parcel.readInt() == 0) {
                    null
                } else {
                    ElroRexSettings.CREATOR.createFromParcel(parcel)
                },
                media = parcel.readInt().let { count ->
                    val list = ArrayList<MediaItem>(count)
                    repeat(count) {
                        list.add(MediaItem.CREATOR.createFromParcel(parcel))
                    }
                    list
                },
                dataProviderLogoUrl = parcel.readString(),
                isWaypoint = parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<TorsaVelItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TorsaVelItem> = PitchItemCreator()

        /**
         * Returns null for any favourite whose type is not CAMPING_PITCH. For a match, it builds a
         * favourited, unselected pitch from the id, name, location, custom name and address; a
         * missing address becomes Address(), and every other field keeps its default.
         */
        fun fromFavorite(favorite: CouchbaseFavorite): TorsaVelItem? {
            return if (favorite.type == FavoriteType.CAMPING_PITCH)
                TorsaVelItem(
                    id = favorite.id,
                    name = favorite.name,
                    location = favorite.location,
                    customName = favorite.customName,
                    selected = false,
                    isFavorited = true,
                    addressInfo = favorite.address ?: Address()
                )
            else
                null
        }
    }
}
