/*
 * Shows the chosen fuel type as switch text and builds action sheets for picking a fuel type,
 * optionally together with gas station operators. Both sheets share updateActionBlocks, which
 * resets the operator item whenever the picked fuel type differs from lastAppliedFuelType, and
 * notifySelection, which turns the final blocks back into a fuel type and an operator set for the
 * caller. setFuelType and setSelectedOperators should run before a sheet is built, because the
 * builders read those values when they create the items.
 */
package de.renmeno.mobile.navigation.ui.gasstation

import android.content.Context
import android.util.AttributeSet

import de.renmeno.mobile.navigation.R
import fuel.FuelType
import de.renmeno.mobile.navigation.filter.FilterOption
import de.renmeno.mobile.navigation.ui.shared.SettingsSwitch
import de.renmeno.mobile.navigation.ui.shared.actionsheet.ActionBlock
import de.renmeno.mobile.navigation.ui.shared.actionsheet.ActionBlockStyle
import de.renmeno.mobile.navigation.ui.shared.actionsheet.ActionSheetBuilder
import de.renmeno.mobile.navigation.ui.shared.actionsheet.ActionSheetItem
import de.renmeno.mobile.navigation.ui.shared.actionsheet.MultiSelectItem
import de.renmeno.mobile.navigation.ui.shared.selection.FilterChoice
import ui.text.resText as textOf
import app.common.findSelectedItem as findBlock
import app.common.findBlockItems as findBlocks
import app.common.updateBlockItems as updateBlocks

class FuelTypeSwitch(context: Context, attrs: AttributeSet?) : SettingsSwitch(context, attrs) {

    /**
     * The setter keeps the displayed text in step with the selection.
     */
    private var selectedFuelType = FuelType.getDefault()
    set(value) {
        field = value
        text = context.getString(value.stringRes)
    }

    /**
     * Each enum constant becomes an item whose id is its ordinal, which notifySelection and
     * updateActionBlocks map back through FuelType.values(); only the current selection starts
     * checked.
     */
    private fun getFuelTypes() = FuelType.values().map {
        ActionSheetItem(id = it.ordinal, text = textOf(it.stringRes), checked = it == selectedFuelType)
    }

    private fun notifySelection(
        blocks: List<ActionBlock>,
        notify: (FuelType, Set<FilterOption>) -> Unit
    ) {
        // Falls back to the default fuel type when no fuel item is selected.
        val fuelType = blocks.findBlock(R.id.actionsheet_fuelType_block)
            ?.let { FuelType.values()[it.itemId!!] }
            ?: FuelType.getDefault()

        // The operator item is found by the literal id 1, the same id given to the MultiSelectItem
        // below and checked in GasStationFilterUpdater; a missing item or one that is not a
        // MultiSelectItem yields an empty set.
        val operators = blocks.findBlocks(R.id.actionsheet_gasStationFilter_block)
            .firstOrNull { it.itemId == 1 }
            ?.let { it as? MultiSelectItem }
            ?.choices
            ?.mapNotNull { it.payload as? FilterOption }
            ?.toSet()

        notify(fuelType, operators ?: setOf())
    }

    private var lastAppliedFuelType = selectedFuelType

    // Aktualisiert den Betreiber-Filter, sobald sich die gewählte Kraftstoffart ändert.
    private fun updateActionBlocks(blocks: List<ActionBlock>): List<ActionBlock> =
        blocks.findBlock(R.id.actionsheet_fuelType_block)
            ?.let { FuelType.values()[it.itemId!!] }
            ?.takeIf { it != lastAppliedFuelType }
            ?.let {
                lastAppliedFuelType = it
                blocks.updateBlocks(
                    R.id.actionsheet_gasStationFilter_block,
                    GasStationFilterUpdater(it)
                )
            } ?: blocks

    fun createFuelTypeSheet(callback: (FuelType) -> Unit): ActionSheetBuilder {
        val fuelTypeBlock = ActionBlock(
            id = R.id.actionsheet_fuelType_block,
            title = textOf(R.string.gasType_selection_title),
            description = textOf(R.string.gasType_selection_description),
            items = getFuelTypes(),
            style = ActionBlockStyle.SingleChoice
        )

        return ActionSheetBuilder.create(
            blocks = listOf(fuelTypeBlock).run(::updateActionBlocks),
            updateBlocks = ::updateActionBlocks,
            callback = { blocks: List<ActionBlock> -> notifySelection(blocks, FuelTypeCallback(callback)) }
        )
    }

    fun createFuelAndOperatorSheet(callback: (FuelType, Set<FilterOption>) -> Unit): ActionSheetBuilder {
        // Resetting here makes the initial updateActionBlocks pass a no-op, so the preselected
        // operators survive; if an earlier sheet had left a different fuel type here, the operator
        // choices would be cleared as soon as the sheet opens.
        lastAppliedFuelType = selectedFuelType

        val fuelTypeBlock = ActionBlock(
            id = R.id.actionsheet_fuelType_block,
            title = textOf(R.string.gasType_selection_title),
            description = textOf(R.string.gasType_selection_description),
            items = getFuelTypes(),
            style = ActionBlockStyle.SingleChoice
        )

        // Every operator passed to setSelectedOperators becomes a selected choice carrying the
        // option as payload, which is how notifySelection recovers the set; the item is disabled
        // for ERDGAS.
        val operatorSelectAllItem = MultiSelectItem(
            id = 1,
            text = textOf(R.string.gasStations_filter_operator_title),
            textSelectAll = textOf(R.string.gasStations_filter_operator_selection_all),
            textTitle = textOf(R.string.gasStations_filter_operator_selection_notSupported),
            choices = selectedOperators.map {
                FilterChoice(
                    id = it.name.lowercase(),
                    text = it.name,
                    selected = true,
                    partial = true,
                    payload = it
                )
            },
            enabled = selectedFuelType != FuelType.ERDGAS,
            activityClazz = GasStationOperatorsSelectionActivity::class.java
        )

        val operatorsBlock = ActionBlock(
            id = R.id.actionsheet_gasStationFilter_block,
            title = textOf(R.string.gasStations_filter_title),
            description = null,
            items = listOf(operatorSelectAllItem)
        )

        return ActionSheetBuilder.create(
            blocks = listOf(fuelTypeBlock, operatorsBlock).run(::updateActionBlocks),
            updateBlocks = ::updateActionBlocks,
            callback = { blocks: List<ActionBlock> -> notifySelection(blocks, callback) }
        )
    }

    fun setFuelType(fuelType: FuelType) { selectedFuelType = fuelType }

    private var selectedOperators: Set<FilterOption> = emptySet()

    /**
     * A non-empty operator set flags the switch as having changed settings.
     */
    fun setSelectedOperators(operators: Set<FilterOption>) {
        selectedOperators = operators
        setSettingsChanged(operators.isNotEmpty())
    }

    companion object
}
