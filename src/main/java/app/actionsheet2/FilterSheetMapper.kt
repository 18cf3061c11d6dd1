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

/**
 * Maps between gas-station filter settings and action sheet blocks. toFilterSettings reads back by
 * the block ids and item ids set here, so both sides must change together.
 */
object FilterSheetMapper {
    fun toActionBlocks(filterSettings: ResolvedGasStationFilterSettings): List<ActionBlock> {
        return listOf(
            ActionBlock(
                id = ViewIds.actionsheet_fuelType_block,
                title = TextHolders.resText(StringResources.gasType_selection_title),
                message = TextHolders.resText(StringResources.gasType_selection_description),
                items = FuelType.values().map {
                    // itemId is the FuelType ordinal, and toFilterSettings turns it back with
                    // FuelType.values()[itemId]. Reordering FuelType between building and reading
                    // picks the wrong type.
                    ActionSheetCheckItem(
                        itemId = it.ordinal,
                        title = TextHolders.resText(it.titleRes),
                        checked = it == filterSettings.fuelType
                    )
                },
                cancelItem = ActionSheetSelectionItem.Cancel
            ),
            ActionBlock(
                id = ViewIds.actionsheet_gasStationFilter_block,
                title = TextHolders.resText(StringResources.gasStations_filter_title),
                message = null,
                items = listOf(
                    ActionSheetSwitchItem(
                        itemId = 2,
                        titleActive = TextHolders.resText(StringResources.gasStations_filter_showOpenOnly_title),
                        message = TextHolders.resText(StringResources.gasStations_filter_showOpenOnly_description),
                        switchChecked = filterSettings.onlyOpenGasStations,
                        data = true
                    ),
                    ActionSheetPickerItem(
                        itemId = 1,
                        titleInactive = TextHolders.resText(StringResources.gasStations_filter_operator_title),
                        title = TextHolders.resText(StringResources.gasStations_filter_operator_selection_all),
                        message = TextHolders.resText(StringResources.gasStations_filter_operator_selection_notSupported),
                        selectItems = filterSettings.operators.map { operator ->
                            SelectableItem(
                                id = operator.name.lowercase(),
                                title = operator.name,
                                isChecked = true,
                                isVisible = true,
                                data = operator
                            )
                        },
                        isEnable = filterSettings.fuelType.supportsOperatorFilter,
                        activityClass = GasStationOperatorsSelectionActivity::class.java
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
        return ResolvedGasStationFilterSettings(
            fuelType = blocks.findSelectedItem(ViewIds.actionsheet_fuelType_block)
                ?.let { FuelType.values()[it.itemId!!] }
                ?: FuelType.getDefault(),
            operators = blocks.findBlockItems(ViewIds.actionsheet_gasStationFilter_block)
                .find { it.itemId == 1 }
                ?.run { this as? ActionSheetPickerItem }
                ?.selectedItems
                ?.mapNotNull { it.data as? FilterOption }
                ?.toSet()
                ?: emptySet(),
            onlyOpenGasStations = blocks.findBlockItems(ViewIds.actionsheet_gasStationFilter_block)
                .find { it.itemId == 2 }
                ?.run { this as? ActionSheetSwitchItem }
                ?.switchChecked
                ?: false
        )
    }
}
