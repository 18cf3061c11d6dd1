/*
 * Shows the chosen fuel type as the text of a settings view and opens confirmable action sheets
 * for picking a fuel type or editing gas station filter settings. Every block list for a sheet
 * goes through updateActionBlocks, both when it is first built and as the sheet's result callback
 * on each change. When the selection in the fuel type block differs from currentFuelType, that
 * method clears the fuel details picker in the filter block and enables it only if the new type
 * supports operator filtering. On confirm, FilterSheetMapper turns the blocks back into
 * ResolvedGasStationFilterSettings for the caller.
 */
package de.renmeno.mobile.navigation.ui.gasstation

import app.common.findSelectedItem
import app.common.updateBlockItems
import app.actionsheet.ActionSheetPickerItem
import app.actionsheet.ActionSheetSelectionItem
import app.actionsheet.ActionSheetSelectorItem
import app.actionsheet.ConfirmableActionSheet
import android.content.Context
import android.util.AttributeSet
import de.renmeno.mobile.navigation.ui.shared.DefaultSettingsView
import de.renmeno.mobile.navigation.ui.shared.actionsheet.ActionBlock
import app.gasstation.filter.ResolvedGasStationFilterSettings
import app.actionsheet2.FilterSheetMapper
import fuel.FuelType
import app.di3.StringResources
import app.di3.ViewIds
import ui.text.TextHolders

class GasStationFilterSwitch(context: Context, attrs: AttributeSet) :
    DefaultSettingsView<ResolvedGasStationFilterSettings>(ResolvedGasStationFilterSettings(), context, attrs) {

    /**
     * Fuel type marked as selected in the list built by getFuelTypes; it changes only through
     * setFuelType.
     */
    private var fuelType: FuelType = FuelType.getDefault()
    /**
     * Last fuel type seen by updateActionBlocks, used to detect a change in the selection.
     */
    private var currentFuelType = fuelType

    /**
     * Updates the given list of blocks if the selected fuel type changed
     * and returns this list or a modified copy
     */
    private fun updateActionBlocks(blocks: List<ActionBlock>): List<ActionBlock> {
        var result = blocks
        val selectedFuelType = blocks.findSelectedItem(ViewIds.actionsheet_fuelType_block)
        if (selectedFuelType != null) {
            // Item ids are enum ordinals (see getFuelTypes), so indexing values() maps the
            // selection back to a FuelType; a selected item without an id throws here.
            val newFuelType = FuelType.values()[selectedFuelType.itemId!!]
            if (newFuelType != currentFuelType) {
                currentFuelType = newFuelType
                // Because of mapNotNull, an item with id 1 that is not an ActionSheetPickerItem is
                // dropped instead of kept.
                result = blocks.updateBlockItems(ViewIds.actionsheet_gasStationFilter_block) { items ->
                    items.mapNotNull {
                        // The item with id 1 is the fuel details picker, its content depends on the fuel type
                        if (it.itemId == 1)
                            (it as? ActionSheetPickerItem)?.let { picker ->
                                picker.copy(
                                    selectedItems = emptyList(),
                                    enabled = newFuelType.supportsOperatorFilter
                                )
                            }
                        else it
                    }
                }
            }

        }
        return result
    }

    private fun getFuelTypes(): List<ActionSheetSelectorItem> {
        return FuelType.values().map { type ->
            ActionSheetSelectorItem(
                itemId = type.ordinal,
                text = TextHolders.ResId(type.stringRes),
                selected = type == fuelType
            )
        }
    }

    /**
     * Confirming reduces the sheet to a single value: the blocks are mapped to settings and only
     * their selectedFuelType reaches the callback.
     */
    fun showFuelTypePicker(callback: (FuelType) -> Unit) = ConfirmableActionSheet.FACTORY.create(

        data = updateActionBlocks(listOf(ActionBlock(
            id = ViewIds.actionsheet_fuelType_block,
            title = TextHolders.ResId(StringResources.gasType_selection_title),
            description = TextHolders.ResId(StringResources.gasType_selection_description),
            items = getFuelTypes(),
            selectionDefinition = ActionSheetSelectionItem.Cancel
        ))),

        resultCallback = ::updateActionBlocks,
        confirmCallback = { blocks -> sendBlocks(blocks) { callback(it.selectedFuelType) } }
    )

    private fun sendBlocks(list: List<ActionBlock>, callback: (ResolvedGasStationFilterSettings) -> Unit) {
        callback(FilterSheetMapper.toFilterSettings(list))
    }

    override fun observe(callback: (ResolvedGasStationFilterSettings) -> Unit): ConfirmableActionSheet {
        // currentFuelType is taken from the settings before updateActionBlocks runs, so the picker
        // is reset only if the blocks' selected fuel type differs from the stored settings.
        settings.also { currentFuelType = it.selectedFuelType }.let { FilterSheetMapper.toActionBlocks(it) }
            .let { updateActionBlocks(it)
            }
            .let { blocks ->
                return ConfirmableActionSheet.FACTORY.create(blocks, ::updateActionBlocks, { sendBlocks(it, callback) })
            }
    }

    fun setFuelType(fuelType: FuelType) {
        setSelectedFuelType(fuelType)
    }

    /**
     * Updates both the picker's preselection and the shown label.
     */
    private fun setSelectedFuelType(value: FuelType) {
        fuelType = value
        val fuelTypeString = context.getString(value.stringRes)
        setText(fuelTypeString)
    }

    /**
     * Only the label follows the new settings; fuelType, and so the fuel type picker's
     * preselection, stays as it was.
     */
    override fun onSettingsChanged(settings: ResolvedGasStationFilterSettings) {
        val fuelTypeString = context.getString(settings.selectedFuelType.stringRes)
        setText(fuelTypeString)
    }
}
