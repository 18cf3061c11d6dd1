/*
 * Holds two consent booleans and carries them through an Android Parcel, writing each as an int, 1
 * or 0, and reading them back in the same order. Instances come only from the companion values or
 * from the parcel creator, because the constructor is private.
 */
package app.legal.model

import android.os.Parcel
import android.os.Parcelable

class ConsentFlags private constructor (val enabled: Boolean, val required: Boolean) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The write order must match the reads in createFromParcel; swapping them would exchange
        // enabled and required on the receiving side.
        out.writeInt(if (enabled) 1 else 0)
        out.writeInt(if (required) 1 else 0)
    }

    class ConsentFlagsCreator : Parcelable.Creator<ConsentFlags> {
        override fun createFromParcel(parcel: Parcel): ConsentFlags {
            val enabled = parcel.readInt() != 0
            val required = parcel.readInt() != 0
            return ConsentFlags(enabled, required)
        }

        override fun newArray(size: Int): Array<ConsentFlags?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmStatic
        val none: ConsentFlags = ConsentFlags(false, false)

        @JvmStatic
        val requiredOnly: ConsentFlags = ConsentFlags(false, true)

        @JvmField
        val CREATOR: Parcelable.Creator<ConsentFlags> = ConsentFlagsCreator()
    }
}
