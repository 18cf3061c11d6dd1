/*
 * Describes a static content page and serialises it through an Android Parcel as four strings,
 * storing the content source by its enum constant name. The creator reads the strings back in the
 * same order and rebuilds the enum with valueOf.
 */
package app.legal.model

import android.os.Parcel
import android.os.Parcelable
import content.ContentType

data class StaticContentPage(
    val title: String,
    val contentSource: ContentType,
    val fileIdentifier: String,
    val attachment: String?,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(contentSource.name)
        out.writeString(fileIdentifier)
        // The attachment is the only nullable field, so it is written as a possibly null string
        // and read back without the non-null assertion.
        out.writeString(attachment)
    }

    class StaticContentPageCreator : Parcelable.Creator<StaticContentPage> {
        override fun createFromParcel(parcel: Parcel): StaticContentPage {
            return StaticContentPage(
                title = parcel.readString()!!,
                contentSource = ContentType.valueOf(parcel.readString()!!),
                fileIdentifier = parcel.readString()!!,
                attachment = parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<StaticContentPage?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StaticContentPage> = StaticContentPageCreator()
    }
}
