/*
 * Holds an action sheet row with a title, a description and a switch as an immutable Parcelable
 * MenuItem2. State changes go through the copy-based with* methods. writeToParcel and
 * SwitchItemCreator share one field layout, and the creator relies on reading the fields in the
 * same sequence they were written.
 */
package app.actionsheet

import android.os.Parcel
import android.os.Parcelable
import ui.text.TextHolder

/**
 * An action sheet item which contains a title, a description and a switch.
 */
data class ActionSheetSwitchItem(
    private val itemId: Int?,
    val title: TextHolder?,
    val description: TextHolder?,
    val isSwitchChecked: Boolean,
    private val enabled: Boolean,
    val iconRes: Int? = null,
    private val visible: Boolean = true
) : MenuItem2 {

    public override fun withEnabled(enabled: Boolean) = copy(enabled = enabled)
    public override fun withHighlighted(highlighted: Boolean) = copy(visible = highlighted)
    public override fun getItemId() = itemId
    public override fun getEnabled() = enabled
    public override fun isSelectable() = visible

    /**
     * Both itemId and iconRes use the marker scheme: itemId null writes just 0, while itemId 42
     * writes 1 and then 42. A null title or description is passed on to writeParcelable as is.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Nullable ints are written as a presence marker followed by the value
        if (itemId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(itemId)
        }
        out.writeParcelable(title, flags)
        out.writeParcelable(description, flags)
        out.writeInt(if (isSwitchChecked) 1 else 0)
        out.writeInt(if (enabled) 1 else 0)
        if (iconRes == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(iconRes)
        }
        out.writeInt(if (visible) 1 else 0)
    }

    override fun describeContents() = 0

    internal class SwitchItemCreator : Parcelable.Creator<ActionSheetSwitchItem> {
        /**
         * This reads in the same order as writeToParcel. Unlike the single-select creator, title
         * and description are not asserted non-null here, so a null written on one side comes back
         * as null.
         */
        public override fun createFromParcel(input: Parcel): ActionSheetSwitchItem {
            return ActionSheetSwitchItem(
                itemId = if (input.readInt() == 0) null else input.readInt(),
                title = input.readParcelable(ActionSheetSwitchItem::class.java.classLoader),
                description = input.readParcelable(ActionSheetSwitchItem::class.java.classLoader),
                isSwitchChecked = input.readInt() != 0,
                enabled = input.readInt() != 0,
                iconRes = if (input.readInt() == 0) null else input.readInt(),
                visible = input.readInt() != 0,
            )
        }

        public override fun newArray(size: Int): Array<ActionSheetSwitchItem?> = arrayOfNulls(size)
    }

    public companion object {
        /**
         * This is exposed as a static field so the Android Parcelable machinery can find it by the
         * name CREATOR.
         */
        @JvmField
        public val CREATOR: Parcelable.Creator<ActionSheetSwitchItem> = SwitchItemCreator()
    }
}
