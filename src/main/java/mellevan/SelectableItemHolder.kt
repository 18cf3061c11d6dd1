/*
 * Binds a SelectableItem to a row with a checkbox, label, optional icon, and a separator shown
 * only when selection is enabled. Toggling the checkbox, or tapping the row while the checkbox is
 * enabled, reports a copy of the item with the new selection to onClicked. computeChangePayload
 * and bindPartial let a selection-only change refresh just the checkbox.
 */
package mellevan

import android.view.View
import android.widget.CompoundButton
import app.common.hide
import app.common.setVisible
import app.common.show
import app.ext.setImageRes
import app.ui.binding.MultiselectItemBinding
import app.ui.holder.BindingViewHolder

class SelectableItemHolder(
  binding: MultiselectItemBinding,
  private  val  selectionEnabled : Boolean,
  private  val  onClicked : (SelectableItem) -> Unit
) : BindingViewHolder<MultiselectItemBinding>(binding) {
  override fun bind(data: Any) = bindData(data as SelectableItem)
  companion object

  fun bindData(dataItem: SelectableItem) {
    with (binding) {
      // Detached first so that restoring the bound state does not report a click.
      checkbox.setOnCheckedChangeListener(null)
      checkbox.isChecked = dataItem.isSelected
      checkbox.isEnabled = dataItem.isEnabled
      switchText.text = dataItem.name
      separator.root.setVisible(selectionEnabled)

      dataItem.iconRes?.let { iconRes ->
        icon.show()
        icon.setImageRes(iconRes)
      } ?: run {
        icon.hide()
      }

      bindListeners(dataItem)
    }
  }

  fun bindPartial(dataItem: SelectableItem, payload: String) {
    when(payload) {
      "selection_changed" -> {
        binding.checkbox.isChecked = dataItem.isSelected
      }
      else -> bindData(dataItem)
    }
    bindListeners(dataItem)
  }

  fun computeChangePayload(oldItem: SelectableItem, newItem: SelectableItem): String? {
    // If the items are equal after copying isSelected across, they differ only in selection or not
    // at all, and both cases yield the payload.
    return if (oldItem.copy(isSelected = newItem.isSelected) == newItem) "selection_changed" else null
  }

  private fun bindListeners(dataItem: SelectableItem) {
    // Reattached on each bind so the lambda captures the current item.
    binding.checkbox.setOnCheckedChangeListener() { checkBox, isChecked ->
      onCheckedChanged(dataItem, checkBox, isChecked)
    }
    binding.content.setOnClickListener { view ->
      onRootClicked(view)
    }
  }

  private fun onCheckedChanged(
    dataItem: SelectableItem,
    checkBox: CompoundButton,
    isChecked: Boolean
  ) {
    onClicked(dataItem.copy(isSelected = isChecked))
  }

  private fun onRootClicked(view: View) {
    // Flipping isChecked fires the checkbox listener, so row taps reach onClicked the same way.
    if (binding.checkbox.isEnabled) binding.checkbox.isChecked = !binding.checkbox.isChecked
  }
}
