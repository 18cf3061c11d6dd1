/*
 * Binds a MenuLinkItem to a list row: the icon, the label, an optional divider, and a click that
 * hands the item to the listener.
 */
package app.menu

import androidx.core.content.ContextCompat
import app.common.setVisible
import app.ui.binding.MenuListItemBinding
import app.ui.holder.BindingViewHolder

class MenuLinkViewHolder(
    binding: MenuListItemBinding,
    private val listener: ((MenuLinkItem) -> Unit)?
) : BindingViewHolder<MenuListItemBinding>(binding) {
    override fun bind(data: Any) = bind(data as MenuLinkItem)

    fun bind(dataItem: MenuLinkItem) {
        binding.actionIcon.setImageDrawable(ContextCompat.getDrawable(context, dataItem.iconRes))
        binding.separator.root.setVisible(dataItem.showDivider)
        binding.actionText.setText(dataItem.text)
        // With a null listener the row still takes clicks but does nothing.
        binding.root.setOnClickListener { listener?.invoke(dataItem) }
    }
}
