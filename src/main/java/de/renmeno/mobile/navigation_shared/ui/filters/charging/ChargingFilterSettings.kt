/*
 * Describes a charging station filter made of an optional minimum power, the selected plug types
 * and the selected operator and payment-type ids. By default all selectable plugs are chosen and
 * no operators or payment types. matchesCharger checks a charger's plug and power, and selecting
 * OTHERS widens the set of accepted plugs. The same values travel as JSON under the Moshi names
 * and through a hand-written Parcel format, in which writeToParcel and createFromParcel must read
 * and write fields in the same order.
 */
package de.renmeno.mobile.navigation_shared.ui.filters.charging

import android.os.Parcel
import android.os.Parcelable
import app.charging2.Charger
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.renmeno.mobile.navigation.filter.FilterSettings as Filter
import app.charging.plug.ChargingPlugType
import app.resources.ViewIds

/**
 * The Json names differ from the property names, for example selectedPlugs is stored as plugTypes,
 * so renaming a property does not change stored data.
 */
@JsonClass(generateAdapter = true)
data class ChargingFilterSettings(
    @Json(name = "minimumPower")
    val minimumPower: Int? = null, // null means no minimum

    @Json(name = "plugTypes")
    val selectedPlugs: Set<ChargingPlugType> = ChargingPlugType.selectablePlugs,

    @Json(name = "operators")
    val selectedOperatorsIds: Set<String> = emptySet(),

    @Json(name = "paymentTypes")
    val selectedPaymentTypes: Set<String> = emptySet(),
) : Parcelable, Filter {

    /**
     * Naming the companion CREATOR makes it the Parcelable creator; it also holds powerOptions and
     * default.
     */
    companion object CREATOR : Parcelable.Creator<ChargingFilterSettings> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): ChargingFilterSettings {
            // The first int is a presence flag: 0 means no minimum, otherwise the power follows,
            // so 150 arrives as 1 then 150.
            val minimumPower = if (parcel.readInt() == 0) null else parcel.readInt()
            val plugCount = parcel.readInt()
            val selectedPlugs = LinkedHashSet<ChargingPlugType>(plugCount)
            repeat(plugCount) {
                // Plugs travel by enum name; a name no longer in ChargingPlugType makes valueOf
                // throw, and a null string fails on !!.
                selectedPlugs.add(ChargingPlugType.valueOf(parcel.readString()!!))
            }
            val operatorCount = parcel.readInt()
            // readString can return null, so the set is typed nullable and cast to Set<String>
            // unchecked when building the result.
            val selectedOperatorsIds = LinkedHashSet<String?>(operatorCount)
            repeat(operatorCount) {
                selectedOperatorsIds.add(parcel.readString())
            }
            val paymentTypeCount = parcel.readInt()
            val selectedPaymentTypes = LinkedHashSet<String?>(paymentTypeCount)
            repeat(paymentTypeCount) {
                selectedPaymentTypes.add(parcel.readString())
            }
            return ChargingFilterSettings(
                minimumPower,
                selectedPlugs,
                selectedOperatorsIds as Set<String>,
                selectedPaymentTypes as Set<String>
            )
        }

        override fun newArray(size: Int): Array<ChargingFilterSettings?> {
            return arrayOfNulls(size)
        }

        /**
         * Each minimum power choice is paired with the view id of its action sheet entry.
         */
        val powerOptions = setOf(
            Pair(50, ViewIds.actionsheet_charging_minimumPower_50),
            Pair(150, ViewIds.actionsheet_charging_minimumPower_150),
            Pair(350, ViewIds.actionsheet_charging_minimumPower_350)
        )

        /**
         * Built from the constructor defaults; isDefault compares against this instance.
         */
        val default = ChargingFilterSettings()
    }

    /**
     * True when every selectable plug is chosen, even if non-selectable ones are in the set too.
     */
    val isAllPlugsSelected = selectedPlugs.containsAll(ChargingPlugType.selectablePlugs)

    // OTHERS also accepts the plug types that cannot be selected on their own
    private val acceptedPlugs = selectedPlugs.toMutableList().apply {
        if (selectedPlugs.contains(ChargingPlugType.OTHERS)) {
            addAll(ChargingPlugType.nonSelectablePlugs)
        }
    }

    // region functions

    fun matchesCharger(charger: Charger): Boolean {
        // A charger with a non-selectable plug matches only if OTHERS is selected, through
        // acceptedPlugs.
        val plugMatches = acceptedPlugs.contains(charger.plugType)
        // A charger with no known power counts as 0, so with minimumPower 50 it fails, while with
        // no minimum it passes.
        val powerMatches =  minimumPower == null || (charger.power ?: 0.0f) >= minimumPower
        return plugMatches && powerMatches
    }

    override fun isDefault(): Boolean {
        // Data class equality covers all four properties, so picking even one operator makes the
        // filter non-default.
        return this == default
    }

    // endregion

    // region parcelable

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes the presence flag that createFromParcel reads first: 1 when a minimum is set,
        // else 0.
        parcel.writeInt(minimumPower?.let { 1 } ?: 0)
        minimumPower?.let { parcel.writeInt(it) }
        parcel.writeInt(selectedPlugs.size)
        // Plugs are written by enum name, in the set's iteration order.
        selectedPlugs.forEach { parcel.writeString(it.name) }
        parcel.writeInt(selectedOperatorsIds.size)
        selectedOperatorsIds.forEach { parcel.writeString(it) }
        parcel.writeInt(selectedPaymentTypes.size)
        selectedPaymentTypes.forEach { parcel.writeString(it) }
    }

    // endregion
}
