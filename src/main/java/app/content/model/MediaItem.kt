/*
 * Media entry with an id, optional texts and a url that can travel through an Android Parcel.
 * writeToParcel and MediaItemCreator must handle the five strings in the same order.
 */
package app.content.model

import android.os.Parcel
import android.os.Parcelable

data class MediaItem(
    val id: String,
    val title: String?,
    val description: String?,
    val copyright: String?,
    val url: String
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // Field order here defines the parcel layout; reordering it without changing
        // createFromParcel swaps values.
        writeString(id)
        writeString(title)
        writeString(description)
        writeString(copyright)
        writeString(url)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MediaItem> = MediaItemCreator()
    }

    class MediaItemCreator : Parcelable.Creator<MediaItem> {
        override fun createFromParcel(source: Parcel): MediaItem {
            return MediaItem(
                id = source.readString()!!,
                title = source.readString(),
                description = source.readString(),
                copyright = source.readString(),
                url = source.readString()!!
            )
        }

        override fun newArray(size: Int): Array<MediaItem?> {
            return arrayOfNulls<MediaItem>(size)
        }
    }
}
