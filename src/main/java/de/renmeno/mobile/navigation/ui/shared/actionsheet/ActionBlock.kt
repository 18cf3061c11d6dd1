/*
 * Holds one block of action-sheet menu items with an optional header, can be passed through a
 * Parcel, and turns into the flat item list a sheet shows. generateActionSheetItems keeps the
 * selectable items, copies them as disabled when the block is disabled, and puts a section item
 * first when the block has a title or description. writeToParcel and createFromParcel must read
 * and write the fields in the same order.
 */
package de.renmeno.mobile.navigation.ui.shared.actionsheet

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.actionsheet.ActionSheetSectionItem
import app.actionsheet.ActionSheetSelectionItem
import app.actionsheet.MenuItem2
import app.actionsheet.SelectableMenuItem
import ui.text.TextHolder

@Keep
data class ActionBlock(
    val id: Int,
    val title: TextHolder?,
    val description: TextHolder?,
    val items: List<MenuItem2>,
    val selectionDefinition: ActionSheetSelectionItem? = null,
    val enabled: Boolean = true
) : Parcelable {

    /**
     * True when either text is set, so a block with only a description still gets a header item.
     */
    val hasSectionHeader : Boolean
        get() = title != null || description != null


    /**
     * Example: three items with two selectable, enabled=false and a title give the section item
     * followed by two copies made through withEnabled(false); with enabled=true the two selectable
     * items are kept unchanged.
     */
    fun generateActionSheetItems() = items
        .filter { item -> item.isSelectable }
        .let { sectionItems ->
            if (!enabled) sectionItems.map { it.withEnabled(enabled) } else sectionItems
        }.toMutableList().apply {
            if (hasSectionHeader) add(0, ActionSheetSectionItem(id, title, description, enabled))
        }

    /**
     * Only SelectableMenuItem instances are checked; other MenuItem2 types are skipped even if
     * present.
     */
    fun getSelectedItems() = items.filterIsInstance<SelectableMenuItem>().filter { it.selected }

    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeInt(id)
        writeParcelable(title, flags)
        writeParcelable(description, flags)
        // The count goes before the items so createFromParcel knows how many to read back.
        writeInt(items.size)
        items.forEach { item -> writeParcelable(item, flags) }
        writeParcelable(selectionDefinition, flags)
        writeInt(if (enabled) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<ActionBlock> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            ActionBlock(
                readInt(),
                readParcelable(ActionBlock::class.java.classLoader),
                readParcelable(ActionBlock::class.java.classLoader),
                mutableListOf<MenuItem2?>().apply {
                    // The count is read once; zero or a negative value reads no items.
                    repeat((0 until readInt()).count()) {
                        add(readParcelable(ActionBlock::class.java.classLoader))
                    }
                } as List<MenuItem2>,
                readParcelable(ActionBlock::class.java.classLoader),
                readInt() != 0
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<ActionBlock>(size)
    }
}
