/*
 * Binds an ActionSheetPickerItem to its row views. These are the title, a one-line description of
 * the chosen items, an optional icon with a change indicator, the click handling, and colours that
 * dim when the item is disabled. bind is the generic entry point; it casts the item and delegates
 * to bindItem.
 */
package app.actionsheet

import android.view.View
import app.common.hide
import app.common.setVisible
import app.common.show
import app.di3.ColorResources
import app.ext.setTint
import app.ui.binding.ActionSheetPickerBinding
import app.ui.holder.BindingViewHolder
import ui.text.bindText

class ActionSheetPickerViewHolder(
    binding: ActionSheetPickerBinding,
    private val onClick: (ActionSheetPickerItem) -> Unit
) : BindingViewHolder<ActionSheetPickerBinding>(binding) {


    override fun bind(item: Any) {
        // Throws ClassCastException if the adapter passes any other item type.
        item as ActionSheetPickerItem
        bindItem(item)
    }

    fun bindItem(dataItem: ActionSheetPickerItem) = with(binding) {
        title.bindText(dataItem.title)

        // The disabled text wins when the item is disabled. The empty text comes next when nothing
        // is selected. Otherwise the names are joined: items A and B give "A, B", and an empty
        // list with no emptyItemsText gives an empty string.
        val description = if (!dataItem.enabled && dataItem.disabledItemsText != null) {
            dataItem.disabledItemsText.resolveText(context)
        } else if (dataItem.selectedItems.isEmpty() && dataItem.emptyItemsText != null) {
            dataItem.emptyItemsText.resolveText(context)
        } else {
            dataItem.selectedItems.joinToString(", ") { it.name }
        }
        itemsDescription.text = description

        val iconRes = dataItem.iconRes
        val hasIcon = if (iconRes != null) {
            icon.show()
            icon.setImageResource(iconRes)
            iconChangeIndicator.setVisible(
                dataItem.changeIndicatorEnabled && dataItem.selectedItems.isNotEmpty()
            )

            true
        } else {
            false
        }

        // Holders are reused, so both icon views are hidden explicitly to clear an icon left by a
        // previous binding.
        if (!hasIcon) {
            icon.hide()
            iconChangeIndicator.hide()
        }

        // Passing null removes any listener left from an earlier binding, so disabled rows ignore
        // taps.
        root.setOnClickListener(if (dataItem.enabled) View.OnClickListener { onClick(dataItem) } else null)

        val titleTextColor = dataItem.enabled.let { enabled ->
            if (enabled) ColorResources.color_on_surface else ColorResources.color_on_surface_tertiary
        }.let(context::getColor)

        val itemDescriptionColor = dataItem.enabled.let { enabled ->
            if (enabled) ColorResources.color_on_surface_secondary else ColorResources.color_on_surface_tertiary
        }.let(context::getColor)

        title.setTextColor(titleTextColor)
        itemsDescription.setTextColor(itemDescriptionColor)
        // The chevron takes the description colour, so it dims along with it.
        chevron.setTint(itemDescriptionColor)
    }
}
