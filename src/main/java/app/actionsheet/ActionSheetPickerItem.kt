/*
 * Describes one action-sheet row that opens a picker screen and lists the items already chosen,
 * and lets the row travel through an Android Parcel. The with methods return altered copies and
 * never mutate the receiver, so a list holding the item changes only when the copy replaces it.
 * writeToParcel and PickerItemCreator.createFromParcel must write and read fields in exactly the
 * same order. Each nullable int is preceded by a 1/0 presence flag.
 */
package app.actionsheet

import android.app.Activity
import android.os.Parcel
import android.os.Parcelable
import mellevan.SelectableItem
import ui.text.TextHolder

data class ActionSheetPickerItem(
    private val itemId: Int?,
    val title: TextHolder,
    val emptyItemsText: TextHolder?,
    val disabledItemsText: TextHolder?,
    val selectedItems: List<SelectableItem>,
    private val enabled: Boolean,
    val pickerActivityClass: Class<out Activity>,
    val iconRes: Int? = null,
    val visible: Boolean = true,
    val changeIndicatorEnabled: Boolean = false
): MenuItem2, Parcelable {
    /**
     * Returns a new data-class copy and leaves the receiver unchanged.
     */
    override fun withEnabled(enabled: Boolean): MenuItem2 {
        return copy(enabled = enabled)
    }
    /**
     * The highlighted argument is stored in visible, which isSelectable then returns.
     */
    override fun withHighlighted(highlighted: Boolean): MenuItem2 {
        return copy(visible = highlighted)
    }
    override fun isSelectable() = visible
    override fun getItemId() = itemId
    override fun getEnabled() = enabled

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A presence flag precedes the id so the reader knows whether a second int follows: itemId
        // 7 writes 1 then 7, and null writes only 0.
        if (itemId != null) {
            dest.writeInt(1)
            dest.writeInt(itemId)
        } else {
            dest.writeInt(0)
        }

        dest.writeParcelable(title, flags)
        dest.writeParcelable(emptyItemsText, flags)
        dest.writeParcelable(disabledItemsText, flags)

        // The count goes before the items so the reader knows how many SelectableItem records to
        // consume. Each item writes itself inline with no type header.
        val itemsCount = selectedItems.size
        dest.writeInt(itemsCount)

        for (selectableItem in selectedItems) {
            selectableItem.writeToParcel(dest, flags)
        }

        dest.writeInt(if (enabled) 1 else 0)
        // The Activity class is stored as a Serializable Class object and cast back on reading.
        dest.writeSerializable(pickerActivityClass)

        if (iconRes != null) {
            dest.writeInt(1)
            dest.writeInt(iconRes)
        } else {
            dest.writeInt(0)
        }
        dest.writeInt(if (visible) 1 else 0)
        dest.writeInt(if (changeIndicatorEnabled) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActionSheetPickerItem> = PickerItemCreator()
    }

    class PickerItemCreator : Parcelable.Creator<ActionSheetPickerItem> {
        override fun createFromParcel(source: Parcel): ActionSheetPickerItem {
            val id = if (source.readInt() == 0) {
                null
            } else {
                source.readInt()
            }
            // title is non-null in the constructor, so a null read throws NullPointerException
            // here. The two optional texts may come back null.
            val title = source.readParcelable<TextHolder>(ActionSheetPickerItem::class.java.classLoader)!!
            val emptyItemsText = source.readParcelable<TextHolder>(ActionSheetPickerItem::class.java.classLoader)
            val disabledItemsText = source.readParcelable<TextHolder>(ActionSheetPickerItem::class.java.classLoader)

            val itemsCount = source.readInt()
            val selectedItems = mutableListOf<SelectableItem>()
            repeat(itemsCount) {
                // Items are rebuilt with SelectableItem's own creator, matching the inline
                // writeToParcel calls on the writing side.
                val selectableItem = SelectableItem.CREATOR.createFromParcel(source)
                selectedItems.add(selectableItem)
            }

            val enabled = source.readInt() != 0
            val pickerActivityClass = source.readSerializable() as Class<out Activity>

            // The condition is evaluated first, so the flag int is consumed before the value int,
            // mirroring the writer.
            val iconRes = if (source.readInt() != 0) source.readInt() else null
            val visible = source.readInt() != 0
            val changeIndicatorEnabled = source.readInt() != 0

            return ActionSheetPickerItem(
                itemId = id,
                title = title,
                emptyItemsText = emptyItemsText,
                disabledItemsText = disabledItemsText,
                selectedItems = selectedItems,
                enabled = enabled,
                pickerActivityClass = pickerActivityClass,
                iconRes = iconRes,
                visible = visible,
                changeIndicatorEnabled = changeIndicatorEnabled
            )
        }

        override fun newArray(size: Int): Array<ActionSheetPickerItem?> {
            return arrayOfNulls(size)
        }
    }
}
