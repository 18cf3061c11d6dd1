/*
 * Holds a gas station filter whose operators are full FilterOption objects rather than names, as
 * produced by the repository's resolution step. It writes itself to a Parcel the same way as
 * GasStationFilterSettings, except that each operator writes its own fields inline. toSettings
 * converts it back to the name-based form.
 */
package app.gasstation.filter

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import app.filter2.FilterOption2
import fuel.FuelType
import de.renmeno.mobile.navigation_shared.ui.filters.FilterOption
import java.util.LinkedHashSet

data class ResolvedGasStationFilterSettings(
    val selectedFuelType: FuelType = FuelType.getDefault(),
    val selectedOperators: Set<FilterOption> = emptySet(),
    val filterOnlyOpenGasStations: Boolean = false
) : FilterOption2, Parcelable {

    /**
     * This is judged on the name-based form, so the fuel type is ignored. Any selected operator or
     * the open-only flag makes the filter non-default.
     */
    override fun isDefault(): Boolean = this.toSettings().isDefault()

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(selectedFuelType.name)
        out.writeInt(selectedOperators.size)
        for (operator in selectedOperators) {
            // Each option writes its own fields inline. createFromParcel must read them back at
            // this same position with the FilterOption creator.
            operator.writeToParcel(out, flags)
        }
        out.writeInt(if (filterOnlyOpenGasStations) 1 else 0)
    }

    /**
     * Options that share a name collapse into one entry, so the name set can be smaller than
     * selectedOperators.
     */
    fun toSettings(): GasStationFilterSettings =
        GasStationFilterSettings(
            selectedFuelType,
            selectedOperators.map { it.name }.toSet(),
            filterOnlyOpenGasStations
        )

    companion object CREATOR : Parcelable.Creator<ResolvedGasStationFilterSettings> {
        override fun createFromParcel(parcel: Parcel): ResolvedGasStationFilterSettings {
            val selectedFuelType = FuelType.valueOf(parcel.readString()!!)

            val selectedOperatorsCount = parcel.readInt()
            val selectedOperators = LinkedHashSet<FilterOption>(selectedOperatorsCount)
            for (i in 0 until selectedOperatorsCount) {
                // parcelableCreator obtains FilterOption's CREATOR, whose createFromParcel reads
                // one option starting at the current parcel position.
                selectedOperators.add(parcelableCreator<FilterOption>().createFromParcel(parcel))
            }

            val filterOnlyOpenGasStations = parcel.readInt() != 0

            return ResolvedGasStationFilterSettings(
                selectedFuelType,
                selectedOperators,
                filterOnlyOpenGasStations
            )
        }

        override fun newArray(size: Int): Array<ResolvedGasStationFilterSettings?> =
            arrayOfNulls(size)
    }
}
