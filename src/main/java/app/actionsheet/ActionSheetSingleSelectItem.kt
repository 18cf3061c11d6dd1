/*
 * Represents a single-select action sheet entry as an immutable Parcelable menu item. Each with*
 * call returns a modified copy instead of mutating, and the MenuItemBase getters expose the
 * private fields. writeToParcel and SingleSelectItemCreator must stay in lockstep, because the
 * creator reads the fields back in exactly the order they were written.
 */
package app.actionsheet

import android.os.Parcel
import android.os.Parcelable
import ui.text.TextHolder

data class ActionSheetSingleSelectItem(
    private val itemId: Int,
    private val text: TextHolder,
    private val selected: Boolean,
    private val enabled: Boolean = true,
    private val iconRes: Int? = null,
    private val visible: Boolean = true
) : MenuItemBase() {
    override fun withSelected(selected: Boolean) = copy(selected = selected)
    override fun withEnabled(enabled: Boolean) = copy(enabled = enabled)
    override fun withHighlighted(highlighted: Boolean) = copy(visible = highlighted)
    public override fun getTitleResId() = iconRes
    public override fun getIconDrawable() = text
    public override fun getItemId() = itemId
    public override fun getEnabled() = enabled
    public override fun getSelected() = selected
    public override fun isSelectable() = visible

    /**
     * Write order is itemId, text, selected, enabled, optional iconRes, visible, with each Boolean
     * stored as 1 or 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(itemId)
        out.writeParcelable(text, flags)
        out.writeInt(if (selected) 1 else 0)
        out.writeInt(if (enabled) 1 else 0)
        // Presence marker followed by the value
        if (iconRes == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(iconRes)
        }
        out.writeInt(if (visible) 1 else 0)
    }

    override fun describeContents() = 0

    internal class SingleSelectItemCreator : Parcelable.Creator<ActionSheetSingleSelectItem> {
        public override fun createFromParcel(input: Parcel): ActionSheetSingleSelectItem {
            // Kotlin evaluates named arguments in source order, so this list has to match the
            // write order; swapping two entries would silently read the wrong values. A null
            // iconRes comes back from a lone 0, while iconRes 7 is read from 1 followed by 7. The
            // !! on text throws if a null parcelable was written.
            return ActionSheetSingleSelectItem(
                itemId = input.readInt(),
                text = input.readParcelable(ActionSheetSingleSelectItem::class.java.classLoader)!!,
                selected = input.readInt() != 0,
                enabled = input.readInt() != 0,
                iconRes = if (input.readInt() == 0) null else input.readInt(),
                visible = input.readInt() != 0,
            )
        }

        /**
         * Gives the Android Parcelable framework a typed array with every slot null, ready for it
         * to fill.
         */
        public override fun newArray(size: Int): Array<ActionSheetSingleSelectItem?> = arrayOfNulls(size)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<ActionSheetSingleSelectItem> =
            SingleSelectItemCreator()
    }
}
