/*
 * Binds one selectable row, showing its name, an optional icon and a selector that mirrors the
 * item's selected and enabled flags. A check change is reported to the callback as a copy of the
 * item with the new isSelected.
 */
package singleselect

import app.common.hide
import app.common.show
import app.ui.binding.SingleSelectItemBinding
import mellevan.SelectableItem
import app.ext.setImageRes
import app.ui.holder.BindingViewHolder

class ItemViewHolder(
    binding: SingleSelectItemBinding,
    private val onClicked: (item: SelectableItem) -> Unit
) : BindingViewHolder<SingleSelectItemBinding>(binding) {
    override fun bind(data: Any) = bind(data as SelectableItem)

    fun bind(dataItem: SelectableItem) {
        // Detaching the listener first stops the isChecked assignment below from calling
        // onClicked, including a listener a recycled holder still keeps from an earlier item.
        binding.selector.setOnCheckedChangeListener(null)
        binding.selector.isChecked = dataItem.isSelected
        binding.selector.isEnabled = dataItem.isEnabled
        binding.textTv.text = dataItem.name

        dataItem.iconRes?.let {
            binding.icon.show()
            binding.icon.setImageRes(it)
        } ?: binding.icon.hide()

        binding.selector.setOnCheckedChangeListener { _, isChecked ->
            onClicked(dataItem.copy(isSelected = isChecked))
        }

        // A row tap checks the selector, which fires the listener above, so both paths report the
        // same way.
        binding.itemLayout.setOnClickListener {
            if (binding.selector.isEnabled) binding.selector.isChecked = true
        }
    }
}
