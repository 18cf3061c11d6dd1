/*
 * Binds a MenuNavigateToScreenItem to a list row the same way as a link row, then applies
 * grayed-out or normal colours to the label, icon and chevron.
 */
package app.menu

import androidx.core.content.ContextCompat
import app.common.setVisible
import app.di3.ColorResources
import app.di3.DrawableIds
import app.ext.setTextColorRes
import app.ui.binding.MenuListItemBinding
import app.ui.holder.BindingViewHolder

class MenuNavigateToScreenViewHolder(
    binding: MenuListItemBinding,
    private val listener: ((MenuNavigateToScreenItem) -> Unit)?
) : BindingViewHolder<MenuListItemBinding>(binding) {
    override fun bind(data: Any) = bind(data as MenuNavigateToScreenItem)

    fun bind(dataItem: MenuNavigateToScreenItem) {
        binding.actionIcon.setImageDrawable(ContextCompat.getDrawable(context, dataItem.iconRes))
        binding.separator.root.setVisible(dataItem.showDivider)
        binding.actionText.setText(dataItem.text)
        binding.root.setOnClickListener { listener?.invoke(dataItem) }
        // The icon set above is swapped for the gray variant only when that id is non-null;
        // otherwise the normal icon stays.
        if (dataItem.grayedOut) {
            binding.actionText.setTextColorRes(ColorResources.color_on_surface_tertiary)
            val grayedOutIconRes = dataItem.grayedOutIconRes
            if (grayedOutIconRes != null) {
                binding.actionIcon.setImageResource(grayedOutIconRes)
            }

            binding.rightIcon.setImageResource(DrawableIds.ic_chevron_right_black_tertiary)
        } else {
            // Both branches set the text colour and the chevron on every bind, so no styling from
            // an item bound earlier carries over.
            binding.actionText.setTextColorRes(ColorResources.color_on_surface)
            if (dataItem.grayedOutIconRes != null) {
                binding.actionIcon.setImageResource(dataItem.iconRes)
            }

            binding.rightIcon.setImageResource(DrawableIds.ic_chevron_right_black_secondary)
        }
    }
}
