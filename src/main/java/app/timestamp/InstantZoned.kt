/*
 * Carries an Instant through a Parcel, storing it as a single Serializable and restoring it
 * through the nested Creator.
 */
package app.timestamp

import android.os.Parcel
import android.os.Parcelable
import org.threeten.bp.Instant

data class InstantZoned(val instant: Instant) : Parcelable {

    override fun describeContents(): Int = 0

    //region Data

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeSerializable(instant)
    }

    //endregion

    //region Serialization

    class Creator : Parcelable.Creator<InstantZoned> {

        override fun createFromParcel(parcel: Parcel): InstantZoned {
            val instant = parcel.readSerializable() as Instant
            return InstantZoned(
                instant
            )
        }

        /**
         * Creates empty typed arrays of the given size for the framework when it unparcels arrays.
         */
        override fun newArray(size: Int): Array<InstantZoned?> = arrayOfNulls(size)

    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<InstantZoned> = Creator()

    }

    //endregion

}
