/*
 * Header layout for the charging list that inflates its own binding. Through overrides it exposes
 * two of its views to FilterHeaderLayout: the filter switch and the root layout.
 */
package de.renmeno.mobile.navigation.ui.charging

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import app.filtersettings.FilterSettings
import app.ui.binding.ChargingPoiHeaderBinding
import de.renmeno.mobile.navigation.ui.shared.DefaultSettingsView
import de.renmeno.mobile.navigation.ui.shared.FilterHeaderLayout

class ChargingPoiHeaderView: FilterHeaderLayout<FilterSettings> {
    private val binding = ChargingPoiHeaderBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Both views are read lazily from the binding, which is inflated and attached to this view
     * when it is constructed.
     */
    private val rootHeaderLayout by lazy { binding.layout }
    private val filterSwitchView by lazy { binding.filterSwitch }


    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    override fun getFilterSwitch(): DefaultSettingsView<FilterSettings> = filterSwitchView

    override fun getRootHeaderView(): View = rootHeaderLayout
}
