/*
 * Binds an OtherSettingVM to one settings row, setting its title, icon, optional subtitle and
 * chevron, and forwards row clicks with the item's option to onItemClicked.
 */
package app.documents

import app.common.hide
import app.common.show
import app.ext.setVisible
import app.ui.binding.MoreSettingsItemBinding
import app.ui.holder.BindingViewHolder
import app.ui.holder.Matchable

class OtherSettingViewHolder(
    binding: MoreSettingsItemBinding,
    private val onItemClicked: (SettingOption) -> Unit
) : BindingViewHolder<MoreSettingsItemBinding>(binding) {

    /**
     * The cast is unchecked, so an item of any other type throws ClassCastException.
     */
    override fun bind(item: Any) {
        bindItem(item as OtherSettingVM)
    }

    fun bindItem(dataItem: OtherSettingVM) {
        binding.apply {
            if (dataItem.option.showsChevron) {
                chevron.show()
                root.setOnClickListener {
                    onItemClicked(dataItem.option)
                }
            } else {
                chevron.hide()
                // Holders are reused for other rows, so the listener left by an earlier bound item
                // is cleared here; otherwise a row without a chevron would still fire that item's
                // option.
                root.setOnClickListener(null)
            }
            subtitle.setVisible(dataItem.subtitle != null)
            // The text is only assigned when a subtitle exists.
            dataItem.subtitle?.let {
                subtitle.text = it
            }
            title.setText(dataItem.option.titleRes)
            icon.setImageResource(dataItem.option.iconRes)
        }
    }
}
