/*
 * Inflates the traffic header layout into itself and gives FilterHeaderLayout the root view and
 * the traffic filter switch from that binding.
 */
package de.renmeno.mobile.navigation.ui.traffic

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import de.renmeno.mobile.navigation.ui.shared.DefaultSettingsView
import de.renmeno.mobile.navigation.ui.shared.FilterHeaderLayout
import app.ui.binding.TrafficHeaderBinding
import de.renmeno.mobile.navigation.filter.traffic.TrafficFilterSettings

class TrafficHeaderView(context: Context, attributeSet: AttributeSet) : FilterHeaderLayout<TrafficFilterSettings>(context, attributeSet) {

    private val binding = TrafficHeaderBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The lazy delegates look the view up in the binding on the first call and return that same
     * instance on every later call.
     */
    private val rootHeader: View by lazy { binding.layout }
    private val trafficFilterSwitch: DefaultSettingsView<TrafficFilterSettings> by lazy { binding.trafficFilterSwitch }

    override fun getRootHeaderView(): View = rootHeader

    override fun getFilterSwitch(): DefaultSettingsView<TrafficFilterSettings> = trafficFilterSwitch

}
