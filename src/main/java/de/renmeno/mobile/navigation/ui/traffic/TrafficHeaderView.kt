package de.renmeno.mobile.navigation.ui.traffic

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import de.renmeno.mobile.navigation.ui.shared.DefaultSettingsView
import de.renmeno.mobile.navigation.ui.shared.FilterHeaderLayout
import app.ui.binding.TrafficHeaderBinding

class TrafficHeaderView(context: Context, attributeSet: AttributeSet) : FilterHeaderLayout(context, attributeSet) {

    private val binding = TrafficHeaderBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Lazy delegation waits until first access to read from the binding, so these views are not
     * looked up while the object is being built.
     */
    override val rootHeaderView: View by lazy { binding.layout }
    override val filterSwitch: DefaultSettingsView<*> by lazy { binding.trafficFilterSwitch }

}
