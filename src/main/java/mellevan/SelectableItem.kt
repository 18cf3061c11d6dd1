/*
 * Row model for the selection screens, sent through intents as a Parcelable. writeToParcel and
 * CREATOR must read and write the same fields in the same order, or every later field is misread.
 */
package mellevan

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes

data class SelectableItem(
    val id: String,
    val name: String,
    var isSelected: Boolean,
    val isEnabled: Boolean = true,
    val data: Parcelable? = null,
    @DrawableRes val iconRes: Int? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(id)
        writeString(name)
        writeInt(if (isSelected) 1 else 0)
        writeInt(if (isEnabled) 1 else 0)
        writeParcelable(data, flags)
        // A presence flag comes before the optional icon: null writes a single 0, while 42 writes
        // 1 and then 42.
        if (iconRes == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(iconRes)
        }
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<SelectableItem> {
            override fun createFromParcel(source: Parcel): SelectableItem {
                // The read order mirrors writeToParcel. Any non-zero int reads as true, and a null
                // id or name makes !! throw.
                return SelectableItem(
                    id = source.readString()!!,
                    name = source.readString()!!,
                    isSelected = source.readInt() != 0,
                    isEnabled = source.readInt() != 0,
                    data = source.readParcelable(SelectableItem::class.java.classLoader),
                    iconRes = if (source.readInt() == 0) null else source.readInt()
                )
            }

            override fun newArray(size: Int): Array<SelectableItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
