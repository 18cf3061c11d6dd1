/*
 * Holds immutable filter settings: two on/off switches plus nested campsite and TorsaVel settings,
 * each defaulting to enabled or to its type's default. Moshi maps the class through the JSON names
 * given in the @Json annotations. It is written to and read from a Parcel by hand, field by field,
 * in a fixed order.
 */
package de.renmeno.mobile.navigation_shared.logic.camping.filter

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.filter2.FilterOption2
import kotlinx.parcelize.parcelableCreator

/**
 * Moshi uses the generated ElroRexSettingsJsonAdapter for this class. The JSON keys
 * camperParkingEnabled and camperParkingSettings feed campingPitchesEnabled and torsaVelSettings.
 */
@JsonClass(generateAdapter = true)
data class ElroRexSettings(
        @param:Json(name = "campsitesEnabled") val campsitesEnabled: Boolean = true,
        @param:Json(name = "camperParkingEnabled") val campingPitchesEnabled: Boolean = true,
        @param:Json(name = "campsiteSettings") val campsiteSettings: CampsiteFilterSettings =
                CampsiteFilterSettings.default,
        @param:Json(name = "camperParkingSettings") val torsaVelSettings:
        TorsaVelFilterSettings =
                TorsaVelFilterSettings.default) :
        FilterOption2 {
    companion object {
        val default = ElroRexSettings()

        @JvmField
        val CREATOR: Parcelable.Creator<ElroRexSettings> = ParcelCreator()
    }

    /**
     * This uses data-class equality, so any settings equal field by field to a fresh default
     * instance count as default.
     */
    override fun isDefault(): Boolean = this == default

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order here must match createFromParcel exactly: two ints for the booleans, then each
     * nested object's fields written inline with no type header.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (campsitesEnabled) 1 else 0)
        out.writeInt(if (campingPitchesEnabled) 1 else 0)
        campsiteSettings.writeToParcel(out, flags)
        torsaVelSettings.writeToParcel(out, flags)
    }

    class ParcelCreator : Parcelable.Creator<ElroRexSettings> {
        /**
         * Each nested object is rebuilt through its own CREATOR, obtained by parcelableCreator,
         * which reads the inline layout that writeToParcel wrote.
         */
        override fun createFromParcel(parcel: Parcel): ElroRexSettings {
            return ElroRexSettings(
                    campsitesEnabled = parcel.readInt() != 0,
                campingPitchesEnabled = parcel.readInt() != 0,
                    campsiteSettings = parcelableCreator<CampsiteFilterSettings>().createFromParcel(parcel),
                    torsaVelSettings = parcelableCreator<TorsaVelFilterSettings>().createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<ElroRexSettings?> {
            return arrayOfNulls(size)
        }
    }
}
