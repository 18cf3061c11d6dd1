/*
 * Shows an ActionSheetHeaderItem's text in a header row; bind casts its argument, so any other
 * item type throws ClassCastException.
 */
package app.actionsheet

import app.ui.binding.ActionSheetHeaderBinding
import app.ui.holder.BindingViewHolder
import ui.text.bindText

class HeaderViewHolder(binding: ActionSheetHeaderBinding) : BindingViewHolder<ActionSheetHeaderBinding>(binding) {

    override fun bind(data: Any) {
        bindData(data as ActionSheetHeaderItem)
    }

    fun bindData(dataItem: ActionSheetHeaderItem) {
        binding.headerText.bindText(dataItem.text)
    }
}
