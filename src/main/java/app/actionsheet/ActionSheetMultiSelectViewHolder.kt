/*
 * Binds an ActionSheetCheckItem to a select row. bindData draws the text, optional icon, checked
 * and enabled state and text colour, while bindPartialData redraws only the state when diffPayload
 * reported "state_changed". Both paths end by re-attaching the click listeners.
 */
package app.actionsheet

import app.common.hide
import app.common.show
import app.di3.ColorResources
import app.ui.binding.ActionSheetSelectBinding
import app.ui.holder.BindingViewHolder
import ui.text.bindText

class ActionSheetMultiSelectViewHolder(
    binding: ActionSheetSelectBinding,
    private val clickHandler: ((ActionSheetCheckItem) -> Unit)?
): BindingViewHolder<ActionSheetSelectBinding>(binding) {
    override fun bind(data: Any) = bindData(data as ActionSheetCheckItem)
    fun bindData(dataItem: ActionSheetCheckItem) {
        with(binding) {
            textTv.bindText(dataItem.text)
            if (dataItem.iconRes != null) {
                selectIcon.show()
                selectIcon.setImageResource(dataItem.iconRes)
            } else {
                selectIcon.hide()
            }
            selector.isChecked = dataItem.selected
            selector.isEnabled = dataItem.enabled
            // Disabled rows get the tertiary colour; bindPartialData repeats this rule, so the two
            // must stay in step.
            val textColor = if(dataItem.enabled) {
                ColorResources.color_on_surface
            } else {
                ColorResources.color_on_surface_tertiary
            }
            textTv.setTextColor(context.getColor(textColor))
        }
        bindClickListeners(dataItem)
    }

    fun bindPartialData(dataItem: ActionSheetCheckItem, payload: String) {
        with(binding) {
            // Any other payload skips the view updates but still rebinds the listeners below.
            if(payload == "state_changed") {
                selector.isChecked = dataItem.selected
                selector.isEnabled = dataItem.enabled
                val textColor = if(dataItem.enabled) {
                    ColorResources.color_on_surface
                } else {
                    ColorResources.color_on_surface_tertiary
                }
                textTv.setTextColor(context.getColor(textColor))
            }
        }
        // The listeners capture dataItem, so they are rebuilt even on partial updates; otherwise a
        // click would pass the stale item.
        bindClickListeners(dataItem)
    }


    // A partial-update payload is used only when nothing but the selected/enabled state changed.
    fun diffPayload(oldItem: ActionSheetCheckItem, newItem: ActionSheetCheckItem): String? {
        // Example: old and new differ only in selected, false to true, so the copy equals new and
        // the two differ, giving "state_changed". A text change fails the first test and identical
        // items fail the second, so both give null.
        return if (oldItem.copy(selected = newItem.selected, enabled = newItem.enabled) == newItem && oldItem != newItem) {
            "state_changed"
        } else {
            null
        }
    }

    private fun bindClickListeners(dataItem: ActionSheetCheckItem) {
        with(binding) {
            selector.setOnClickListener {
                clickHandler?.invoke(dataItem)
            }
            binding.root.setOnClickListener {
                clickHandler?.invoke(dataItem)
            }
        }
    }
}
