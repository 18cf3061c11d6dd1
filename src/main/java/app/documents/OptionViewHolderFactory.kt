/*
 * Creates the row view holders for OtherSettingVM items by inflating MoreSettingsItemBinding into
 * the parent without attaching it, and sends each row's click callback to the owning fragment's
 * onOptionSelected.
 */
package app.documents

import android.view.LayoutInflater
import android.view.ViewGroup
import recycler.BaseViewHolder
import recycler.ViewHolderFactory
import app.ui.binding.MoreSettingsItemBinding

class OptionViewHolderFactory(
    itemClass: Class<OtherSettingVM>,
    private val fragment: OtherSettingsFragment
) : ViewHolderFactory(itemClass) {
    override fun createViewHolder(parent: ViewGroup): BaseViewHolder {
        return OtherSettingViewHolder(
            MoreSettingsItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        ) {
            fragment.onOptionSelected(it)
        }
    }
}
