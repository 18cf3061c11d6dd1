/*
 * Combines a corridor filter setting with the chosen charging, gas-station and ElroRex settings
 * into one immutable, parcelable filter option. Corridor POI categories are taken from
 * originalFilter once, and traffic types are derived from them on each read. Writing and reading
 * use one fixed field order, so writeToParcel and CREATOR must change together.
 */
package de.renmeno.mobile.navigation.filter.corridor

import android.os.Parcel
import android.os.Parcelable
import app.filtersettings.FilterSettings
import galreza.MapFilterCategory
import de.renmeno.mobile.navigation_shared.logic.camping.filter.ElroRexSettings
import app.filter2.FilterOption2
import app.gasstation.filter.ResolvedGasStationFilterSettings
import app.traffic.TrafficFilterType

data class ResolvedCorridorFilterSettings(
        val originalFilter: CorridorFilterSetting = CorridorFilterSetting.default,
        val selectedChargingFilterSetting: FilterSettings = FilterSettings(),
        val selectedGasStationFilterSetting: ResolvedGasStationFilterSettings = ResolvedGasStationFilterSettings(),
        val selectedElroRexSetting: ElroRexSettings = ElroRexSettings()
) : FilterOption2, Parcelable {
    /**
     * Evaluated once at construction; originalFilter is a val, so this never drifts from it.
     */
    val items: Set<@JvmSuppressWildcards MapFilterCategory> = originalFilter.selectedCorridorPoiTypes

    /**
     * Recomputed on every read; categories whose incidentType is null are dropped and duplicates
     * collapse into one.
     */
    val trafficTypes: Set<TrafficFilterType>
        get() = items.mapNotNull(MapFilterCategory::incidentType).toSet()

    override fun isDefault(): Boolean = selectedGasStationFilterSetting.isDefault() && selectedChargingFilterSetting.isDefault() && originalFilter.isDefault()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Written inline without a class name, so the reader must call
        // CorridorFilterSetting.CREATOR directly, not readParcelable, and it must come first.
        originalFilter.writeToParcel(parcel, flags)
        parcel.writeParcelable(selectedChargingFilterSetting, flags)
        parcel.writeParcelable(selectedGasStationFilterSetting, flags)
        parcel.writeParcelable(selectedElroRexSetting, flags)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ResolvedCorridorFilterSettings> = object : Parcelable.Creator<ResolvedCorridorFilterSettings> {
            // Reads in the same order as writeToParcel; the non-null assertions throw if any of
            // the three nested slots holds null.
            override fun createFromParcel(parcel: Parcel) = ResolvedCorridorFilterSettings(
                    CorridorFilterSetting.CREATOR.createFromParcel(parcel),
                    parcel.readParcelable<FilterSettings>(ResolvedCorridorFilterSettings::class.java.classLoader)!!,
                    parcel.readParcelable<ResolvedGasStationFilterSettings>(ResolvedCorridorFilterSettings::class.java.classLoader)!!,
                    parcel.readParcelable<ElroRexSettings>(ResolvedCorridorFilterSettings::class.java.classLoader)!!)

            override fun newArray(size: Int) = arrayOfNulls<ResolvedCorridorFilterSettings>(size)
        }
    }
}
