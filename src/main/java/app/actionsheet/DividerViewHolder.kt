/*
 * Binds an ActionSheetDividerItem by setting the separator's margins. A null bottomPadding becomes
 * 0, while startMarginRes is resolved to pixels as a dimension resource, and a null value is
 * passed on as null.
 */
package app.actionsheet

import app.ext.setMargins
import app.ui.binding.DividerBinding
import app.ui.holder.BindingViewHolder

class DividerViewHolder(binding: DividerBinding) : BindingViewHolder<DividerBinding>(binding) {

    override fun bind(data: Any) {
        bindData(data as ActionSheetDividerItem)
    }

    fun bindData(dataItem: ActionSheetDividerItem) {
        val bottomPadding = dataItem.bottomPadding ?: 0
        binding.separator.setMargins(
            start = dataItem.startMarginRes?.let { context.resources.getDimensionPixelSize(it) },
            bottom = bottomPadding,
        )
    }
}
