/*
 * Holds a charging-station filter (an optional minimum power plus selected plug types, operators
 * and payment types) and decides whether a Charger passes it. Instances move between Android
 * components as Parcels through writeToParcel and CREATOR, which must read fields in exactly the
 * order they were written. They also move to and from JSON through the Moshi adapter generated for
 * the class.
 */
package de.renmeno.mobile.navigation.filter

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.renmeno.mobile.navigation.R
import app.charging2.Charger
import app.charging.plug.ChargingPlugType as PlugType

@JsonClass(generateAdapter = true)
data class ChargingFilterSettings(
        @Json(name = "minimumPower") val minimumPower: Int? = null,
        @Json(name = "plugTypes") val selectedPlugs: Set<PlugType> = PlugType.selectablePlugs,
        @Json(name = "operators") val selectedOperators: Set<String> = setOf(),
        @Json(name = "paymentTypes") val selectedPaymentTypes: Set<String> = setOf()
) : FilterSettings, Parcelable {

    /**
     * True when every selectable plug type is selected, whether or not further plug types are
     * selected as well.
     */
    val containsAllPlugs = selectedPlugs.containsAll(PlugType.selectablePlugs)

    // Selected plug types, with OTHERS expanded into the plug types it stands for
    private val expandedPlugs = selectedPlugs.toMutableList().also {
        // Built once at construction. Selecting OTHERS also admits every non-selectable plug type,
        // so a charger with such a plug still passes matches.
        if (selectedPlugs.contains(PlugType.OTHERS))
            it.addAll(PlugType.nonSelectablePlugs)
    }

    /**
     * Data-class equality compares the four constructor properties, so this is true only for no
     * minimum power, all selectable plugs and empty operator and payment sets.
     */
    override fun isDefault() = this == ChargingFilterSettings()

    /**
     * Only plug type and power are checked. A charger without a power value counts as 0, so any
     * set minimum rejects it: with minimumPower 50, power 49.9 fails and 50.0 passes.
     */
    fun matches(charger: Charger): Boolean {
        return (charger.plugType in expandedPlugs)
                &&
                (minimumPower == null || (charger.power ?: 0f) >= minimumPower)
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {

            // A leading 0 or 1 flag marks whether a value follows, because a Parcel int cannot
            // hold null.
            if (minimumPower == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(minimumPower)
            }
            // Each set is written as its size followed by its entries, with plugs written by enum
            // name.
            writeInt(selectedPlugs.size)
            selectedPlugs.forEach { writeString(it.name) }
            writeInt(selectedOperators.size)
            selectedOperators.forEach { writeString(it) }
            writeInt(selectedPaymentTypes.size)
            selectedPaymentTypes.forEach { writeString(it) }
        }
    }

    companion object {

        /**
         * Pairs each offered minimum power with the view id of its action-sheet entry.
         */
        val minimumPowerOptions = setOf(
                50 to R.id.actionsheet_charging_minimumPower_50,
                150 to R.id.actionsheet_charging_minimumPower_150,
                350 to R.id.actionsheet_charging_minimumPower_350
        )

        @JvmField val CREATOR: Parcelable.Creator<ChargingFilterSettings> = object : Parcelable.Creator<ChargingFilterSettings> {
            override fun createFromParcel(parcel: Parcel): ChargingFilterSettings {
                // Named arguments are evaluated in the order written, which matches the write
                // order in writeToParcel; reordering them would read fields out of sequence.
                // valueOf throws for a plug name that is not an enum constant.
                return ChargingFilterSettings(
                        minimumPower = parcel.run {
                            if (readInt() == 0) null else readInt()
                        },
                        selectedPlugs = (0 until parcel.readInt())
                                .mapTo(mutableSetOf()) { PlugType.valueOf(parcel.readString()) },
                        selectedOperators = (0 until parcel.readInt())
                                .mapTo(mutableSetOf()) { parcel.readString() },
                        selectedPaymentTypes = (0 until parcel.readInt())
                                .mapTo(mutableSetOf()) { parcel.readString() }
                )
            }

            override fun newArray(size: Int): Array<ChargingFilterSettings?> {
                return arrayOfNulls(size)
            }
        }
    }
}
