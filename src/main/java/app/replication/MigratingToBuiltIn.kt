/*
 * Marks the state of migrating a named asset into a target directory, and carries both values
 * through a Parcel so the state can be rebuilt on the other side.
 */
package app.replication

import android.os.Parcel
import android.os.Parcelable
import java.io.File

data class MigratingToBuiltIn(val assetName: String, val unpackinIntoDir: File)
    : ReplicationState, Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(assetName)
        // File is Parcelled via Java serialization; createFromParcel must read the string first
        // and the serializable second, matching this write order.
        out.writeSerializable(unpackinIntoDir)
    }

    class MigratingToBuiltInCreator : Parcelable.Creator<MigratingToBuiltIn> {
        override fun createFromParcel(parcel: Parcel) =
            MigratingToBuiltIn(parcel.readString()!!, parcel.readSerializable() as File)

        override fun newArray(size: Int) = arrayOfNulls<MigratingToBuiltIn?>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MigratingToBuiltIn> = MigratingToBuiltInCreator()
    }
}
