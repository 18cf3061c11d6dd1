/*
 * Holds the raw gas station filter, made of a fuel type, the selected operator names and the
 * open-only flag, and writes itself to a Parcel by hand. The parcel holds the fuel type's enum
 * name, then the operator count followed by each name, then the flag as 1 or 0. createFromParcel
 * reads these fields back in the same order.
 */
package app.gasstation.filter

import android.os.Parcel
import android.os.Parcelable
import app.filter2.FilterOption2
import fuel.FuelType
import java.util.LinkedHashSet

data class GasStationFilterSettings(
    val selectedFuelType: FuelType = FuelType.getDefault(),
    val selectedOperatorsNames: Set<String> = emptySet(),
    val filterOnlyOpenGasStations: Boolean = false
) : FilterOption2, Parcelable {

    // The selected fuel type does not count as a change from the default.
    override fun isDefault(): Boolean = this.copy(selectedFuelType = FuelType.getDefault()) == DEFAULT

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(selectedFuelType.name)
        out.writeInt(selectedOperatorsNames.size)
        for (operator in selectedOperatorsNames) {
            out.writeString(operator)
        }
        out.writeInt(if (filterOnlyOpenGasStations) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<GasStationFilterSettings> {
        private val DEFAULT = GasStationFilterSettings()
        override fun createFromParcel(parcel: Parcel): GasStationFilterSettings {
            // valueOf throws if the parcel holds a name that is not a FuelType constant.
            val selectedFuelType = FuelType.valueOf(parcel.readString()!!)

            val selectedOperatorsNamesCount = parcel.readInt()
            // A LinkedHashSet keeps the names in the order they were written.
            val selectedOperatorsNames = LinkedHashSet<String>(selectedOperatorsNamesCount)
            for (i in 0 until selectedOperatorsNamesCount) {
                selectedOperatorsNames.add(parcel.readString()!!)
            }

            val filterOnlyOpenGasStations = parcel.readInt() != 0

            return GasStationFilterSettings(
                selectedFuelType,
                selectedOperatorsNames,
                filterOnlyOpenGasStations
            )
        }

        override fun newArray(size: Int): Array<GasStationFilterSettings?> = arrayOfNulls(size)
    }
}
