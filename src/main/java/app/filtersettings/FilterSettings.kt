package app.filtersettings

import android.os.Parcel
import android.os.Parcelable
import app.charging2.Charger
import de.renmeno.mobile.navigation_shared.ui.filters.FilterOption
import de.renmeno.mobile.navigation_shared.ui.filters.charging.ChargingFilterSettings
import kotlinx.parcelize.parcelableCreator

/**
 * The charging filter as the lists apply it: the stored settings, with the operator and payment
 * type options they select resolved against the app's option lists.
 */
data class FilterSettings(
    val chargingSettings: ChargingFilterSettings = ChargingFilterSettings.default,
    val operatorFilters: Set<FilterOption> = emptySet(),
    val paymentFilters: Set<FilterOption> = emptySet(),
) : de.renmeno.mobile.navigation.filter.FilterSettings, app.filter2.FilterOption2 {

    /** The settings filter on no number of chargers. */
    val chargerCountFilter: Int? get() = null

    /** True when the plugs or the minimum power narrow the chargers. */
    fun hasChargerFilter(): Boolean = !chargingSettings.isAllPlugsSelected || chargingSettings.minimumPower != null

    fun matchesCharger(charger: Charger): Boolean = chargingSettings.matchesCharger(charger)

    override fun isDefault(): Boolean = chargingSettings.isDefault() && operatorFilters.isEmpty() && paymentFilters.isEmpty()

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        chargingSettings.writeToParcel(out, flags)
        out.writeInt(operatorFilters.size)
        operatorFilters.forEach { it.writeToParcel(out, flags) }
        out.writeInt(paymentFilters.size)
        paymentFilters.forEach { it.writeToParcel(out, flags) }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FilterSettings> {
            override fun createFromParcel(parcel: Parcel): FilterSettings {
                val options = parcelableCreator<FilterOption>()
                return FilterSettings(
                    ChargingFilterSettings.CREATOR.createFromParcel(parcel),
                    List(parcel.readInt()) { options.createFromParcel(parcel) }.toSet(),
                    List(parcel.readInt()) { options.createFromParcel(parcel) }.toSet(),
                )
            }

            override fun newArray(size: Int): Array<FilterSettings?> = arrayOfNulls(size)
        }
    }
}
