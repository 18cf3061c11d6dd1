package app.actionsheet

import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import app.ui.binding.ActionSheetSingleSelectBinding

/**
 * Supplies the single-select layout's checkbox, icon, title and click handler to the shared base
 * holder.
 */
class ActionSheetSelectableViewHolder(
    binding: ActionSheetSingleSelectBinding,
    private val clickHandler: ((ActionSheetCheckItem) -> Unit)?
) : ActionSheetSelectableViewHolderBase(binding) {

    /**
     * The cast holds because the constructor only accepts ActionSheetSingleSelectBinding.
     */
    override fun getCheckBox(): CheckBox {
        return (binding as ActionSheetSingleSelectBinding).uiCheckBox
    }

    override fun getIconView(): ImageView {
        return (binding as ActionSheetSingleSelectBinding).uiIcon
    }

    override fun getTitleView(): TextView {
        return (binding as ActionSheetSingleSelectBinding).uiTextTv
    }

    override fun getClickListener(): ((ActionSheetCheckItem) -> Unit)? {
        return clickHandler
    }
}
