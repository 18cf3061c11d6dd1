/*
 * Defines the sealed set of replication states, all Parcelable, with Idle as the data-free
 * singleton that needs its own creator.
 */
package app.replication

import android.os.Parcel
import android.os.Parcelable

sealed interface ReplicationState : Parcelable {
    object Idle : ReplicationState {
        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Idle carries no data; a placeholder value is written
            out.writeInt(1)
        }

        class IdleCreator : Parcelable.Creator<Idle> {
            /**
             * The int is read only to advance past the placeholder, and the singleton is returned
             * instead of a new instance.
             */
            override fun createFromParcel(parcel: Parcel) = parcel.readInt().let { Idle }
            override fun newArray(size: Int) = arrayOfNulls<Idle?>(size)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Idle> = IdleCreator()
    }
}
