/*
 * Wraps an event from app.couchbase as a ReplicationState so it can cross a Parcel, writing the
 * event as a nested Parcelable that is read back through this class's class loader.
 */
package app.replication

import android.os.Parcel
import android.os.Parcelable

data class Event(val event: app.couchbase.ReplicationState) : ReplicationState, Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(event, flags)
    }

    class EventCreator : Parcelable.Creator<Event> {
        /**
         * The !! makes unparcelling throw if the parcel holds a null event.
         */
        override fun createFromParcel(parcel: Parcel) =
            Event(parcel.readParcelable(Event::class.java.classLoader)!!)

        override fun newArray(size: Int) = arrayOfNulls<Event?>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Event> = EventCreator()
    }
}
