/*
 * Shows a section header's title and description, hiding each view whose text is null. It also
 * computes a diff payload for adapter updates.
 */
package app.actionsheet

import app.common.hide
import app.common.show
import app.ui.binding.ActionSheetSectionBinding
import app.ui.holder.BindingViewHolder
import ui.text.bindText

class ActionSheetSectionViewHolder(
    binding: ActionSheetSectionBinding
) : BindingViewHolder<ActionSheetSectionBinding>(binding) {

    override fun bind(item: Any) {
        item as ActionSheetSectionItem
        bindItem(item)
    }

    /**
     * Casts both arguments, so it throws ClassCastException for items of another type.
     */
    fun diffPayload(old: Any, new: Any): Any? {
        return computeDiffPayload(old as ActionSheetSectionItem, new as ActionSheetSectionItem)
    }

    fun bindItem(dataItem: ActionSheetSectionItem) = with(binding) {
        // A null text hides the view so a reused holder does not keep stale text.
        dataItem.title?.let { text ->
            title.bindText(text)
            title.show()
        } ?: title.hide()

        dataItem.description?.let { text ->
            description.bindText(text)
            description.show()
        } ?: description.hide()
    }

    /**
     * Same title with enabled going from true to false yields "state_changed". A changed title, or
     * two equal items, yields null.
     */
    fun computeDiffPayload(oldItem: ActionSheetSectionItem, newItem: ActionSheetSectionItem): String? {
        // Если разница только в enabled, используем payload
        return if (newItem == oldItem.copy(enabled = newItem.enabled) &&
            oldItem != newItem) {
            "state_changed"
        } else {
            null
        }
    }
}
