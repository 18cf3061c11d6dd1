/*
 * Marks the state of unpacking a built-in database, identified by a name string that is written to
 * a Parcel and read back as non-null.
 */
package app.replication

import android.os.Parcel
import android.os.Parcelable

data class UnpackingBuiltInFile(val database: String) : ReplicationState, Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(database)
    }

    class UnpackingBuiltInFileCreator : Parcelable.Creator<UnpackingBuiltInFile> {
        override fun createFromParcel(parcel: Parcel) =
            UnpackingBuiltInFile(parcel.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<UnpackingBuiltInFile?>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UnpackingBuiltInFile> = UnpackingBuiltInFileCreator()
    }
}
