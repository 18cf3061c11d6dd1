/*
 * Binds a license header row that shows the header's name under a separator and passes a tap on
 * the row to the owner's selectItem callback.
 */
package app.licenses

import app.binding.LiGenericBody1WrapperBinding
import de.renmeno.mobile.core.licenses.model.LicenseHeaderData
import ui.items.BindingItem
import ui.viewbinding.BindingViewHolder

class LicenseHeaderViewHolder(
    private val binding: LiGenericBody1WrapperBinding,
    private val selectItem: (data: LicenseHeaderData) -> Unit
) :

    BindingViewHolder(binding.root) {

    override fun bindData(data: BindingItem) {
        // The cast throws ClassCastException if the adapter binds any item that is not
        // LicenseHeaderData.
        bind(data as LicenseHeaderData)
    }

    fun bind(data: LicenseHeaderData) {
        binding.layout.hasSeparator = true
        binding.layout.mainText = data.name
        binding.layout.clickListener = {
            selectItem(data)
        }
    }
}
