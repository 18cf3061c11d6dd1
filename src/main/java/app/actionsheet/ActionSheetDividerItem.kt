/*
 * Describes a divider row in an action sheet and lets it be written to and read from a Parcel. The
 * item always reports itself as enabled and ignores enable changes, while its visible flag doubles
 * as its highlight state and its selectability. writeToParcel and CREATOR must read and write the
 * fields in the same order.
 */
package app.actionsheet

import android.os.Parcel
import android.os.Parcelable
import app.di3.ViewIds

data class ActionSheetDividerItem(
    val bottomPadding: Int? = null,
    val startMarginRes: Int? = null,
    val visible: Boolean = true,
) : MenuItem2, Parcelable {
    override fun getItemId() = ViewIds.actionsheet_divider_item
    override fun getEnabled() = true
    override fun withEnabled(enabled: Boolean): MenuItem2 = this
    /**
     * Highlighting replaces visibility rather than styling the row, so withHighlighted(false)
     * returns a copy that isSelectable reports as false.
     */
    override fun withHighlighted(highlighted: Boolean): MenuItem2 = copy(visible = highlighted)
    override fun isSelectable() = visible
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Nullable values are written as a presence flag followed by the value
        if (bottomPadding == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(bottomPadding)
        }
        if (startMarginRes == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(startMarginRes)
        }
        out.writeInt(if (visible) 1 else 0)
    }

    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<ActionSheetDividerItem> = object : Parcelable.Creator<ActionSheetDividerItem> {
            // Reads in the order writeToParcel wrote: a presence flag and then the value for each
            // nullable field, then visible. For example, bottomPadding 8 was written as 1, 8 and
            // null as a single 0.
            override fun createFromParcel(parcel: Parcel) = ActionSheetDividerItem(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readInt() != 0,
            )

            override fun newArray(size: Int) = arrayOfNulls<ActionSheetDividerItem>(size)
        }
    }

}
