/*
 * Lists the water supply and disposal facilities a camping site can offer, each with a display
 * text. Moshi maps them to their `@Json` names. Parcelling writes the constant name and restores
 * it with `valueOf`. The `id` comes from the declaration order.
 */
package camping.equipment

import android.os.Parcel
import android.os.Parcelable
import app.resources.StringResources
import com.squareup.moshi.Json
import ui.text.TextHolder
import ui.text.TextHolders

enum class WaterEquipment(
    val uiText: TextHolder
) : Parcelable {
    @Json(name = "extraRinseWater") HasExtraRinseWater(TextHolders.resText(StringResources.camping_detail_equipment_extraRinseWater_title)),
    @Json(name = "unprotectedFreshWater") HasUnprotectedFreshWater(TextHolders.resText(StringResources.camping_detail_equipment_freshwaterNotProtected_title)),
    @Json(name = "protectedFreshWater") HasProtectedFreshWater(TextHolders.resText(StringResources.camping_detail_equipment_freshwaterProtected_title)),
    @Json(name = "builtinBlackWater") BuiltinBlackWaterIsDisposable(TextHolders.resText(StringResources.camping_detail_equipment_blackwaterBuiltin_title)),
    @Json(name = "builtinTankWithTube") BuiltinTankIsDisposableWithTube(TextHolders.resText(StringResources.camping_detail_equipment_builtinTanksDisposalWithTube_title)),
    @Json(name = "builtinWasteWater") BuiltinWasteWaterIsDisposable(TextHolders.resText(StringResources.camping_detail_equipment_wasteWaterBuiltin_title)),
    @Json(name = "portableWasteWater") PortableWasteWaterIsDisposable(TextHolders.resText(StringResources.camping_detail_equipment_wasteWaterPortable_title)),
    @Json(name = "chemicalToilet") ChemicalToiletIsDisposable(TextHolders.resText(StringResources.camping_detail_equipment_chemicalToiletDisposal_title));

    /**
     * Ordinal as text, so `HasExtraRinseWater` is "0" and `ChemicalToiletIsDisposable` is "7";
     * reordering constants changes ids.
     */
    val id: String = ordinal.toString()

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the constant name, which `CREATOR` must be able to resolve with `valueOf`.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WaterEquipment> = object : Parcelable.Creator<WaterEquipment> {
            override fun createFromParcel(parcel: Parcel): WaterEquipment {
                // Throws if the name matches no constant or the string is null.
                return valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<WaterEquipment?> {
                return arrayOfNulls(size)
            }
        }
    }
}
