/*
 * Marks the state of opening a database file by name, and carries that filename through a Parcel
 * as a single string that is read back as non-null.
 */
package app.replication

import android.os.Parcel
import android.os.Parcelable

data class Opening(val filename: String) : ReplicationState, Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(filename)
    }

    class OpeningCreator : Parcelable.Creator<Opening> {
        override fun createFromParcel(parcel: Parcel) =
            Opening(parcel.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<Opening?>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Opening> = OpeningCreator()
    }
}
