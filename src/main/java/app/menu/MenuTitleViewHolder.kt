/*
 * Binds a MenuTitleItem's title to a header row's text; other data types fail the cast.
 */
package app.menu

import app.ui.binding.MenuListHeaderBinding
import app.ui.holder.BindingViewHolder

class MenuTitleViewHolder(binding: MenuListHeaderBinding) :
    BindingViewHolder<MenuListHeaderBinding>(binding) {
    override fun bind(data: Any) = bind(data as MenuTitleItem)

    fun bind(dataItem: MenuTitleItem) {
        binding.headerText.setText(dataItem.title)
    }
}
