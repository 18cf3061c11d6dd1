/*
 * Labels a settings view for corridor filter settings, which starts from a default
 * ResolvedCorridorFilterSettings and shows the traffic list filter button text.
 */
package de.renmeno.mobile.navigation.ui.corridorSearch

import android.content.Context
import android.util.AttributeSet
import de.renmeno.mobile.navigation.filter.corridor.ResolvedCorridorFilterSettings
import de.renmeno.mobile.navigation.ui.shared.SettingsView
import app.di3.StringResources

class CorridorFilterSwitch(context: Context, attrs: AttributeSet) : SettingsView<ResolvedCorridorFilterSettings>(
        ResolvedCorridorFilterSettings(),
        context,
        attrs
) {
    init {
        // The text is set once, at construction, from the string resource.
        setText(context.getString(StringResources.traffic_list_button_filter))
    }
}
