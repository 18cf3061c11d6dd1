/*
 * Binds a navigation row: it sets the icon from its resource, shows or hides the separator
 * according to showDivider, binds the text and routes row clicks to the optional handler.
 */
package app.actionsheet

import androidx.core.content.ContextCompat
import app.common.setVisible
import app.ui.binding.NavigateToScreenActionBinding
import app.ui.holder.BindingViewHolder
import ui.text.bindText

class ActionSheetNavigateViewHolder(
    binding: NavigateToScreenActionBinding,
    private val clickHandler: ((ActionSheetNavigateToScreenItem) -> Unit)?
): BindingViewHolder<NavigateToScreenActionBinding>(binding) {
    override fun bind(data: Any) = bindData(data as ActionSheetNavigateToScreenItem)
    fun bindData(dataItem: ActionSheetNavigateToScreenItem) {
        with(binding) {
            actionIcon.setImageDrawable(ContextCompat.getDrawable(context, dataItem.iconRes!!))
            separator.root.setVisible(dataItem.showDivider)
            actionText.bindText(dataItem.text)
            // The lambda captures this item; with no handler set, clicks do nothing.
            binding.root.setOnClickListener { clickHandler?.invoke(dataItem) }
        }
    }
}
