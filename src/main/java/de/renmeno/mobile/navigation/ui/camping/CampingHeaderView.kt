/*
 * Gives FilterHeaderLayout the camping header's root view and filter switch, both taken from
 * CampingHeaderBinding. The binding is inflated into this layout and attached when the view is
 * built. The overrides return the binding's views through lazy holders.
 */
package de.renmeno.mobile.navigation.ui.camping

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import app.ui.binding.CampingHeaderBinding
import de.renmeno.mobile.navigation_shared.logic.camping.filter.ElroRexSettings
import de.renmeno.mobile.navigation.ui.shared.DefaultSettingsView
import de.renmeno.mobile.navigation.ui.shared.FilterHeaderLayout

class CampingHeaderView(context: Context, attributeSet: AttributeSet) :
    FilterHeaderLayout<ElroRexSettings>(context, attributeSet) {

    private val binding = CampingHeaderBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * The lazies add no deferred work, because the binding already exists; the first read caches
     * the same view the binding holds.
     */
    private val rootHeaderLazy = lazy { binding.layout }
    private val filterSwitchLazy = lazy { binding.filterSwitch }

    override fun getRootHeaderView(): View {
        return rootHeaderLazy.value
    }

    override fun getFilterSwitch(): DefaultSettingsView<ElroRexSettings> {
        return filterSwitchLazy.value
    }
}
