/*
 * Shows the traffic filter types as a multi-select action sheet and turns the confirmed choice
 * back into TrafficFilterSettings. observe builds one ActionBlock from the current settings. Its
 * confirm callback maps each selected item's id back to a TrafficFilterType by ordinal.
 */
package de.renmeno.mobile.navigation.ui.traffic

import android.content.Context
import android.util.AttributeSet
import app.actionsheet.ActionSheetMultiSelectItem
import app.actionsheet.ActionSheetSelectionItem
import app.actionsheet.ConfirmableActionSheet
import app.actionsheet.SelectableMenuItem
import de.renmeno.mobile.navigation.filter.traffic.TrafficFilterSettings
import de.renmeno.mobile.navigation.ui.shared.DefaultSettingsView
import de.renmeno.mobile.navigation.ui.shared.actionsheet.ActionBlock
import app.di3.StringResources
import app.di3.ViewIds
import app.traffic.TrafficFilterType
import ui.text.TextHolders

class TrafficFilterSwitch(context: Context, attrs: AttributeSet?) : DefaultSettingsView<TrafficFilterSettings>(TrafficFilterSettings(), context, attrs) {

    init {
        viewBinding.text.text = context.getString(StringResources.traffic_list_button_filter)
    }

    /**
     * The item id is the type's ordinal, which the confirm callback uses to index values(). The
     * fourth argument is false only when the type is selected and is the sole entry in
     * settings.types. For example, with settings {A}, A gets (true, false) and B gets (false,
     * true).
     */
    private fun getTrafficFilterItems() : List<ActionSheetMultiSelectItem> = TrafficFilterType.values().map { filter ->
        val enabled = settings.types.contains(filter)
        ActionSheetMultiSelectItem(filter.ordinal, TextHolders.resText(filter.filterTextRes), enabled, !enabled || settings.types.size > 1)
    }

    override fun observe(callback: (TrafficFilterSettings) -> Unit) : ConfirmableActionSheet {
        val actionBlock = ActionBlock(ViewIds.actionsheet_traffic_block,
            TextHolders.resText(StringResources.traffic_list_filter_selection_title),
            TextHolders.resText(StringResources.traffic_list_filter_selection_subtitle),
            getTrafficFilterItems(),
            ActionSheetSelectionItem.MultiSelect(1),
        )
        // Items with a null itemId are dropped, and toSet merges duplicate selections.
        return ConfirmableActionSheet.FACTORY.create(listOf(actionBlock), confirmCallback = { result: List<ActionBlock> ->
            val selection = result.flatMap { it.items }
                .filterIsInstance<SelectableMenuItem>()
                .filter { it.selected }
                .mapNotNull { item -> item.itemId?.let { TrafficFilterType.values()[it] } }
            callback(TrafficFilterSettings(selection.toSet()))
        })
    }
}
