/*
 * Renders one ActionSheetItem as a clickable row with an icon, a label and a separator, and
 * reports taps to an optional callback.
 */
package app.actionsheet

import androidx.core.content.ContextCompat
import app.common.setVisible
import app.ui.binding.ActionSheetItemBinding
import app.ui.holder.BindingViewHolder
import ui.text.TextHolders.bindText

class ActionItemViewHolder(
    binding: ActionSheetItemBinding,
    private val onItemClick: ((ActionSheetItem) -> Unit)?
) : BindingViewHolder<ActionSheetItemBinding>(binding) {

    override fun bind(item: Any) {
        // The generic entry casts, so any other item type throws a ClassCastException.
        bind(item as ActionSheetItem)
    }

    fun bind(dataItem: ActionSheetItem) {
        dataItem.icon?.let { binding.actionIcon.setImageDrawable(ContextCompat.getDrawable(context, it)) }
        // The separator shows only for destructive items.
        binding.separator.root.setVisible(dataItem.isDestructive)
        binding.actionText.bindText(dataItem.label)
        binding.root.setOnClickListener { onItemClick?.invoke(dataItem) }
    }
}
