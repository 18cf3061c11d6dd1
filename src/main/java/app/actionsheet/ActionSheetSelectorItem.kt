/*
 * Describes a selectable action-sheet option with a required id, text, a selected state and an
 * optional icon, and serialises it to an Android Parcel. withEnabled, withHighlighted and
 * withSelected return copies, so every state change produces a new item. Here the id is non-null
 * and is written as a plain int with no presence flag.
 */
package app.actionsheet

import android.os.Parcel
import android.os.Parcelable
import ui.text.TextHolder

data class ActionSheetSelectorItem(
    private val itemId: Int,
    val text: TextHolder,
    private val selected: Boolean,
    val iconRes: Int? = null,
    private val enabled: Boolean = true,
    val visible: Boolean = true,
) : SelectableMenuItem, Parcelable {
    override fun withEnabled(enabled: Boolean): MenuItem2 {
        return copy(enabled = enabled)
    }

    override fun withHighlighted(highlighted: Boolean): MenuItem2 {
        // The highlighted argument is stored in visible, which isSelectable returns.
        return copy(visible = highlighted)
    }

    override fun withSelected(selected: Boolean): SelectableMenuItem {
        return copy(selected = selected)
    }
    override fun isSelectable() = visible
    override fun getItemId() = itemId
    override fun getEnabled() = enabled
    override fun getSelected() = selected

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(itemId)
        dest.writeParcelable(text, flags)
        dest.writeInt(if (selected) 1 else 0)
        // iconRes is written as a 1/0 flag, followed by the value only when it is present.
        if (iconRes != null) {
            dest.writeInt(1)
            dest.writeInt(iconRes)
        } else {
            dest.writeInt(0)
        }
        dest.writeInt(if (enabled) 1 else 0)
        dest.writeInt(if (visible) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActionSheetSelectorItem> = SelectorItemCreator()
    }

    class SelectorItemCreator : Parcelable.Creator<ActionSheetSelectorItem> {
        override fun createFromParcel(source: Parcel): ActionSheetSelectorItem {
            // Named arguments are still evaluated in source order, so the reads follow
            // writeToParcel's order. The iconRes expression reads the flag and then, only if it is
            // nonzero, the value.
            return ActionSheetSelectorItem(
                itemId = source.readInt(),
                text = source.readParcelable(ActionSheetSelectorItem::class.java.classLoader)!!,
                selected = source.readInt() != 0,
                iconRes = if (source.readInt() == 0) null else source.readInt(),
                enabled = source.readInt() != 0,
                visible = source.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ActionSheetSelectorItem?> {
            return arrayOfNulls(size)
        }
    }
}
