package app.actionsheet

import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import app.ui.binding.MultiSelectItemBinding

/**
 * Supplies the multi-select row's checkbox, icon, title and click callback to CheckableViewHolder;
 * the casts hold because the constructor takes only a MultiSelectItemBinding.
 */
class CheckBoxViewHolder(
    binding: MultiSelectItemBinding,
    private val onItemClick: ((ActionSheetItem) -> Unit)?
) : CheckableViewHolder(binding) {

    override fun getCheckBox(): CheckBox = (binding as MultiSelectItemBinding).uiCheckBox
    override fun getOnItemClick(): ((ActionSheetItem) -> Unit)? = onItemClick
    override fun getIconView(): ImageView = (binding as MultiSelectItemBinding).uiIcon
    override fun getTitleView(): TextView = (binding as MultiSelectItemBinding).uiTextTv

}
