/*
 * A filter header that inflates its own layout into itself and hands FilterHeaderLayout the root
 * header view and the ADAC filter switch taken from that binding.
 */
package de.renmeno.mobile.navigation.ui.adacPoi

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import app.ui.binding.AdacPoiHeaderBinding
import de.renmeno.mobile.navigation.ui.shared.DefaultSettingsView
import de.renmeno.mobile.navigation.ui.shared.FilterHeaderLayout
import de.renmeno.mobile.navigation_shared.ui.filters.adac.AdacPoiFilterSettings

class AdacPoiHeaderView(context: Context, attributeSet: AttributeSet) :
    FilterHeaderLayout<AdacPoiFilterSettings>(context, attributeSet) {
    private val binding =
        AdacPoiHeaderBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Lazy, so these binding fields are read on first access rather than during construction.
     */
    private val rootHeaderLayout by lazy { binding.headerLayout }
    private val adacPoiFilterSwitch by lazy { binding.poiFilterSwitch }

    override fun getRootHeaderView(): View = rootHeaderLayout

    override fun getFilterSwitch(): DefaultSettingsView<AdacPoiFilterSettings> = adacPoiFilterSwitch
}
