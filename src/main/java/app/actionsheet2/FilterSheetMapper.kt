/*
 * Converts gas-station filter settings into two action-sheet blocks and converts the edited blocks
 * back into settings. toActionBlocks builds a fuel-type check list and a filter block holding an
 * open-only switch and an operator picker. toFilterSettings finds those blocks again by their
 * ViewIds block ids and picks the items by fixed item ids. The fuel items use the enum ordinal as
 * itemId. So block ids, item ids and fuel ordering must stay the same in both functions, or the
 * round trip loses or misreads values.
 */
package app.actionsheet2

import app.actionsheet.ActionSheetCheckItem
import app.actionsheet.ActionSheetPickerItem
import app.actionsheet.ActionSheetSelectionItem
import app.actionsheet.ActionSheetSwitchItem
import app.common.findBlockItems
import app.common.findSelectedItem
import app.di3.StringResources
import app.di3.ViewIds
import app.gasstation.filter.ResolvedGasStationFilterSettings
import mellevan.SelectableItem
import de.renmeno.mobile.navigation.ui.gasstation.GasStationOperatorsSelectionActivity
import de.renmeno.mobile.navigation.ui.shared.actionsheet.ActionBlock
import de.renmeno.mobile.navigation_shared.ui.filters.FilterOption
import fuel.FuelType
import ui.text.TextHolders

object FilterSheetMapper {
    /**
     * The block order is fixed: fuel type first, then the gas-station filter block. The picker
     * (itemId 1) and the switch (itemId 2) are the ids that toFilterSettings looks up.
     */
    fun toActionBlocks(filterSettings: ResolvedGasStationFilterSettings): List<ActionBlock> {
        // Each selected operator becomes a SelectableItem that is already selected, with the
        // lowercased name as id and the operator itself in data, so it can be recovered. The
        // picker is enabled only when the selected fuel type supportsOperatorFilter.
        return listOf(
            ActionBlock(
                id = ViewIds.actionsheet_fuelType_block,
                title = TextHolders.resText(StringResources.gasType_selection_title),
                description = TextHolders.resText(StringResources.gasType_selection_description),
                items = FuelType.values().map {
                    // The itemId is the enum ordinal, which toFilterSettings uses to index
                    // FuelType.values(). Only the entry equal to selectedFuelType is checked.
                    ActionSheetCheckItem(
                        itemId = it.ordinal,
                        text = TextHolders.resText(it.stringRes),
                        selected = it == filterSettings.selectedFuelType
                    )
                },
                selectionDefinition = ActionSheetSelectionItem.Cancel
            ),
            ActionBlock(
                id = ViewIds.actionsheet_gasStationFilter_block,
                title = TextHolders.resText(StringResources.gasStations_filter_title),
                description = null,
                items = listOf(
                    ActionSheetSwitchItem(
                        itemId = 2,
                        title = TextHolders.resText(StringResources.gasStations_filter_showOpenOnly_title),
                        description = TextHolders.resText(StringResources.gasStations_filter_showOpenOnly_description),
                        isSwitchChecked = filterSettings.filterOnlyOpenGasStations,
                        enabled = true
                    ),
                    ActionSheetPickerItem(
                        itemId = 1,
                        title = TextHolders.resText(StringResources.gasStations_filter_operator_title),
                        emptyItemsText = TextHolders.resText(StringResources.gasStations_filter_operator_selection_all),
                        disabledItemsText = TextHolders.resText(StringResources.gasStations_filter_operator_selection_notSupported),
                        selectedItems = filterSettings.selectedOperators.map { operator ->
                            SelectableItem(
                                id = operator.name.lowercase(),
                                name = operator.name,
                                isSelected = true,
                                isEnabled = true,
                                data = operator
                            )
                        },
                        enabled = filterSettings.selectedFuelType.supportsOperatorFilter,
                        pickerActivityClass = GasStationOperatorsSelectionActivity::class.java
                    )
                ))
        )

    }

    /**
     * A missing fuel selection falls back to FuelType.getDefault(). A missing picker gives an
     * empty operator set, and a missing switch gives false. Items are matched by itemId 1 (picker)
     * and 2 (switch), so these must match toActionBlocks.
     */
    fun toFilterSettings(blocks: List<ActionBlock>): ResolvedGasStationFilterSettings {
        // The fuel type is found by indexing values() with the selected item's itemId; for
        // example, itemId 2 gives the third constant. A null itemId throws through !!. Picker
        // entries whose data is not a FilterOption are dropped, and duplicate operators collapse
        // into one in the set.
        return ResolvedGasStationFilterSettings(
            selectedFuelType = blocks.findSelectedItem(ViewIds.actionsheet_fuelType_block)
                ?.let { FuelType.values()[it.itemId!!] }
                ?: FuelType.getDefault(),
            selectedOperators = blocks.findBlockItems(ViewIds.actionsheet_gasStationFilter_block)
                .find { it.itemId == 1 }
                ?.run { this as? ActionSheetPickerItem }
                ?.selectedItems
                ?.mapNotNull { it.data as? FilterOption }
                ?.toSet()
                ?: emptySet(),
            filterOnlyOpenGasStations = blocks.findBlockItems(ViewIds.actionsheet_gasStationFilter_block)
                .find { it.itemId == 2 }
                ?.run { this as? ActionSheetSwitchItem }
                ?.isSwitchChecked
                ?: false
        )
    }
}
