/*
 * Wraps an Instant so it can travel in a Parcel by writing it as a Serializable and reading it
 * back with a cast.
 */
package app.timestamp

import android.os.Parcel
import android.os.Parcelable
import org.threeten.bp.Instant

data class InstantCet(val instant: Instant) : Parcelable {

    override fun describeContents(): Int = 0

    //region Data

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeSerializable(instant)
    }

    //endregion

    //region Serialization

    class Creator : Parcelable.Creator<InstantCet> {

        override fun createFromParcel(parcel: Parcel): InstantCet {
            // Must mirror writeToParcel, reading one Serializable. A null or non-Instant value
            // makes the cast throw.
            val instant = parcel.readSerializable() as Instant
            return InstantCet(
                instant
            )
        }

        override fun newArray(size: Int): Array<InstantCet?> = arrayOfNulls(size)

    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<InstantCet> = Creator()

    }

    //endregion

}
