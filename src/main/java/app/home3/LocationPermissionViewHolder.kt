/*
 * Binds the location permission widget. The button label comes from the state's titleResId, and a
 * tap calls onGivePermissionClick with no arguments.
 */
package app.home3

import app.ui.binding.LocationPermissionWidgetBinding as HomeWidgetLocationPermissionBinding
import app.ui.holder.BindingViewHolder

class LocationPermissionViewHolder(
    binding: HomeWidgetLocationPermissionBinding,
    private val onGivePermissionClick: () -> Unit
) : BindingViewHolder<HomeWidgetLocationPermissionBinding>(binding) {
    /**
     * Casts to LocationPermissionWidgetData and throws ClassCastException for any other item.
     */
    override fun bind(data: Any) = bind(data as LocationPermissionWidgetData)

    fun bind(dataItem: LocationPermissionWidgetData) {
        binding.grantButton.setText(dataItem.reason.titleResId)
        binding.grantButton.setOnClickListener { onGivePermissionClick() }
    }
}
