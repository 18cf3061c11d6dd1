/*
 * Adapts the single-select binding to the shared base holder by exposing its checkbox, icon and
 * text views and wrapping the typed click handler.
 */
package app.actionsheet

import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import app.ui.binding.ActionSheetSingleSelectBinding

class ActionSheetSelectableViewHolder(
    binding: ActionSheetSingleSelectBinding,
    private val clickHandler: ((ActionSheetCheckItem) -> Unit)?
) : ActionSheetSelectableViewHolderBase(binding) {

    override val checkBox: CheckBox
        get() = (binding as ActionSheetSingleSelectBinding).checkBox

    override val iconView: ImageView
        get() = (binding as ActionSheetSingleSelectBinding).icon

    override val titleView: TextView
        get() = (binding as ActionSheetSingleSelectBinding).textTv

    override val clickListener: ((MenuItemBase) -> Unit)?
        get() = clickHandler?.let { handler -> { item -> handler(item as ActionSheetCheckItem) } }
}
