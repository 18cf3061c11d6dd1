/*
 * Adapts a multi-select row binding to CheckableViewHolder by exposing its checkbox, icon and
 * title views together with the click callback. Each getter casts the stored binding, so it must
 * be a MultiSelectItemBinding.
 */
package app.actionsheet

import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import app.ui.binding.MultiSelectItemBinding

class CheckBoxViewHolder(
    binding: MultiSelectItemBinding,
    private val onItemClick: ((MenuItem2) -> Unit)?
) : CheckableViewHolder(binding) {

    override val checkBox: CheckBox get() = (binding as MultiSelectItemBinding).uiCheckBox
    override val clickListener: ((MenuItemBase) -> Unit)? get() = onItemClick
    override val iconView: ImageView get() = (binding as MultiSelectItemBinding).uiIcon
    override val titleView: TextView get() = (binding as MultiSelectItemBinding).uiTextTv

}
