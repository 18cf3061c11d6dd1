/*
 * Describes an action-sheet section header with an optional title and description, and makes it
 * Parcelable. The with methods return copies. The parcel layout is an id presence flag, the id if
 * present, two parcelables, then enabled and visible as 0/1 ints. SectionItemCreator reads them
 * back in that same order.
 */
package app.actionsheet

import android.os.Parcel
import android.os.Parcelable
import ui.text.TextHolder

data class ActionSheetSectionItem(
    private val itemId: Int?,
    val title: TextHolder?,
    val description: TextHolder?,
    private val enabled: Boolean,
    val visible: Boolean = true,
): MenuItem2, Parcelable {
    override fun withEnabled(enabled: Boolean): MenuItem2 {
        return copy(enabled = enabled)
    }
    /**
     * The highlighted argument is stored in visible.
     */
    override fun withHighlighted(highlighted: Boolean): MenuItem2 {
        return copy(visible = highlighted)
    }
    override fun isSelectable() = visible
    override fun getItemId() = itemId
    override fun getEnabled() = enabled

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (itemId != null) {
            dest.writeInt(1)
            dest.writeInt(itemId)
        } else {
            dest.writeInt(0)
        }
        dest.writeParcelable(title, flags)
        dest.writeParcelable(description, flags)
        dest.writeInt(if (enabled) 1 else 0)
        dest.writeInt(if (visible) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActionSheetSectionItem> = SectionItemCreator()
    }

    class SectionItemCreator : Parcelable.Creator<ActionSheetSectionItem> {
        override fun createFromParcel(source: Parcel): ActionSheetSectionItem {
            // 0 means no id was written; any other value means the next int is the id.
            val id = if (source.readInt() == 0) {
                null
            } else {
                source.readInt()
            }
            // Positional arguments are evaluated left to right, which keeps the reads in the same
            // order as writeToParcel.
            return ActionSheetSectionItem(
                id,
                source.readParcelable(ActionSheetSectionItem::class.java.classLoader),
                source.readParcelable(ActionSheetSectionItem::class.java.classLoader),
                source.readInt() != 0,
                source.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ActionSheetSectionItem?> {
            return arrayOfNulls(size)
        }
    }
}
