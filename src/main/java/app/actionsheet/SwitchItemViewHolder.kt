/*
 * Binds an ActionSheetSwitchItem to a switch row with a title, an icon and an optional
 * description, and passes the user's toggles of the switch back to the constructor callback.
 */
package app.actionsheet

import app.common.hide
import app.common.show
import app.ui.binding.ActionSheetSwitchBinding
import app.ui.holder.BindingViewHolder
import ui.text.TextHolders.bindText

/**
 * ViewHolder for switch list item in action sheet
 */
class SwitchItemViewHolder(
    binding: ActionSheetSwitchBinding,
    private val onSwitchCheckChanged:  (ActionSheetSwitchItem) -> Unit
) : BindingViewHolder<ActionSheetSwitchBinding>(binding) {

    override fun bind(item: Any) {
        bind(item as ActionSheetSwitchItem)
    }

    fun bind(dataItem: ActionSheetSwitchItem) {
        binding.optionSwitch.isEnabled = dataItem.getEnabled()
        binding.optionSwitch.isChecked = dataItem.isSwitchChecked

        // Each change the user makes reports the item (the view's own checked updates don't).
        binding.optionSwitch.onCheckedChange = { _, byUser ->
            if (byUser) {
                // The callback gets the bound item, not the new checked value.
                onSwitchCheckChanged(dataItem)
            }
        }

        // A null title leaves whatever title the view already shows.
        dataItem.title?.let{ binding.optionSwitch.title = it.resolveText(context) }
        binding.optionSwitch.setIcon(dataItem.iconRes)
        val desc = dataItem.description
        val descLabel = binding.description

        desc?.let {
            descLabel.bindText(it)
            descLabel.show()
        }
        // A null description hides the label, so a recycled row does not show the previous item's
        // text.
        if (desc == null)
            descLabel.hide()
    }

}
