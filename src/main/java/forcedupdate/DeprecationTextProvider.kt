/*
 * Supplies the title and message of an update dialog and can be passed as a Parcelable fragment
 * argument. Title and message are written and read back in the same order, so createFromParcel
 * rebuilds a provider with the same texts.
 */
package forcedupdate

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import de.renmeno.mobile.navigation.R

class DeprecationTextProvider(
    private val title: String?,
    private val message: String?,
) : DialogTextProvider() {

    /**
     * True only when both texts are null or blank, and then both getters use the built-in
     * forced-update strings. Example: title "" and message null gives true, while title "Update"
     * and message null gives false and getMessage returns "".
     */
    private val forced: Boolean = title.isNullOrBlank() && message.isNullOrBlank()

    override fun getMessage(context: Context): String =
        if (forced) context.getString(R.string.forced_update_label) else message.orEmpty()

    override fun getTitle(context: Context): String =
        if (forced) context.getString(R.string.forced_update_title_label) else title.orEmpty()

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(message)
    }

    @Suppress("unused")
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeprecationTextProvider> =
            object : Parcelable.Creator<DeprecationTextProvider> {
                override fun createFromParcel(parcel: Parcel): DeprecationTextProvider =
                    DeprecationTextProvider(parcel.readString(), parcel.readString())

                override fun newArray(size: Int): Array<DeprecationTextProvider?> =
                    arrayOfNulls(size)
            }
    }
}
