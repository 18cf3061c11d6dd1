/*
 * Settings row that opens a confirmable action sheet for charging filters. observe builds the
 * sheet's blocks from the current settings. Only on confirmation does it turn the edited blocks
 * back into a FilterSettings and pass it to the caller's callback.
 */
package de.renmeno.mobile.navigation.ui.charging

import android.content.Context
import android.util.AttributeSet
import app.actionsheet.ConfirmableActionSheet
import app.actionsheet2.ChargingFilterBlocks
import app.di3.StringResources
import app.filtersettings.FilterSettings
import de.renmeno.mobile.navigation.ui.shared.DefaultSettingsView
import de.renmeno.mobile.navigation.ui.shared.actionsheet.ActionBlock

class ChargingPoiFilterSwitch
constructor(
    context: Context,
    attrs: AttributeSet?
) : DefaultSettingsView<FilterSettings>(FilterSettings(), context, attrs) {
    // Starts from a fresh FilterSettings, and the row label is set once at construction.
    init {
        viewBinding.text.setText(context.getString(StringResources.adacLocations_list_button_filter))
    }

    override fun observe(callback: (FilterSettings) -> Unit): ConfirmableActionSheet {
        val blocks = ChargingFilterBlocks.buildBlocks(settings, context)
        // The callback runs only when the sheet is confirmed, not when the sheet is created.
        return ConfirmableActionSheet.FACTORY.create(blocks, confirmCallback = {
            deliverBlocks(it, callback)
        })
    }

    private fun deliverBlocks(list: List<ActionBlock>, callback: (FilterSettings) -> Unit) {
        callback.invoke(ChargingFilterBlocks.settingsFromBlocks(list))
    }
}
