/*
 * Turns charging filter settings into action-sheet blocks and reads edited blocks back into
 * settings. buildBlocks emits a power block, a plug block and an "other" block holding two picker
 * items. settingsFromBlocks finds those blocks again by the same R.id block ids. It then maps each
 * selected item back through the same keys: picker item ids 1 and 2, plug enum ordinals, and the
 * second element of each power option. A change to any id scheme on one side has to be mirrored on
 * the other, or the selection is silently dropped on the way back.
 */
package app.actionsheet2

import app.actionsheet.ActionSheetMultiSelectItem
import app.actionsheet.ActionSheetPickerItem
import app.actionsheet.ActionSheetSelectionItem
import app.actionsheet.ActionSheetSelectorItem
import android.content.Context
import app.common.findBlockItems
import mellevan.SelectableItem
import de.renmeno.mobile.navigation.ui.charging.ChargingOperatorsSelectionActivity
import de.renmeno.mobile.navigation.ui.charging.ChargingPaymentTypesSelectionActivity
import de.renmeno.mobile.navigation.ui.shared.actionsheet.ActionBlock
import de.renmeno.mobile.navigation_shared.ui.filters.FilterOption
import de.renmeno.mobile.navigation_shared.ui.filters.charging.ChargingFilterSettings
import app.filtersettings.FilterSettings
import app.charging.plug.ChargingPlugType
import de.renmeno.mobile.navigation.R
import app.di3.StringResources
import ui.text.TextHolders

object ChargingFilterBlocks {

    /**
     * Returns the blocks in a fixed order: power, plug, then other.
     */
    fun buildBlocks(settings: FilterSettings, context: Context): List<ActionBlock> {
        val powerBlock = ActionBlock(
            id = R.id.actionsheet_charging_power_block,
            title = TextHolders.resText(
                StringResources.charging_list_filter_power_title
            ),
            description = null,
            items = powerItems(settings, context),
            selectionDefinition = ActionSheetSelectionItem.Cancel
        )

        // Each plug item id is the plug type's ordinal, so settingsFromBlocks can index
        // ChargingPlugType.values() directly.
        val plugBlock = ActionBlock(
            id = R.id.actionsheet_charging_plug_block,
            title = TextHolders.resText(
                StringResources.charging_list_filter_plug_title
            ),
            description = null,
            items = plugTypeItems(settings),
            selectionDefinition = ActionSheetSelectionItem.MultiSelect(1)
        )

        // Picker items in the "other" block are identified by the ids 1 (operators) and 2 (payment types)
        val operatorItem = ActionSheetPickerItem(
            itemId = 1,
            title = TextHolders.resText(
                StringResources.charging_list_filter_operators_title
            ),
            emptyItemsText = TextHolders.resText(
                StringResources.charging_list_filter_operators_all
            ),
            disabledItemsText = null,
            selectedItems = settings.operatorFilters.map {
                // The whole filter entry is stored as the item's data. settingsFromBlocks later
                // keeps only data that casts to FilterOption, so the entry's type decides whether
                // it survives the round trip.
                SelectableItem(
                    it.id,
                    it.name,
                    true,
                    true,
                    it
                )
            },
            enabled = true,
            pickerActivityClass = ChargingOperatorsSelectionActivity::class.java
        )

        val paymentItem = ActionSheetPickerItem(
            itemId = 2,
            title = TextHolders.resText(
                StringResources.charging_list_filter_payment_title
            ),
            emptyItemsText = TextHolders.resText(
                StringResources.charging_list_filter_payment_all
            ),
            disabledItemsText = null,
            selectedItems = settings.paymentFilters.map {
                // Payment items get the lowercased name as their id, while operator items use the
                // entry's own id.
                SelectableItem(
                    it.name.lowercase(),
                    it.name,
                    true,
                    true,
                    it
                )
            },
            enabled = true,
            pickerActivityClass = ChargingPaymentTypesSelectionActivity::class.java
        )

        val otherBlock = ActionBlock(
            id = R.id.actionsheet_charging_other_block,
            title = TextHolders.resText(
                StringResources.charging_list_filter_other_title
            ),
            description = null,
            items = listOf(
                operatorItem,
                paymentItem
            )
        )

        return listOf(
            powerBlock,
            plugBlock,
            otherBlock,
        )
    }

    private fun powerItems(
        settings: FilterSettings,
        context: Context
    ): List<ActionSheetSelectorItem> = buildList {
        // This "all" entry is selected only when no minimum power is set. Reading it back gives a
        // null minimumPower, provided its id is not among the powerOptions ids, because the lookup
        // in settingsFromBlocks finds no match.
        add(
            ActionSheetSelectorItem(
            itemId = R.id.actionsheet_charging_minimumPower_all,
            text = TextHolders.resText(
                StringResources.charging_list_filter_power_all
            ),
            selected = settings.chargingSettings.minimumPower == null
        ))
         // Each option's first value is the power shown in the label and compared with minimumPower,
         // its second the item id.
         ChargingFilterSettings.powerOptions.forEach {
            // At most one option is preselected: the one whose first value equals minimumPower. A
            // null minimumPower never matches because of the explicit null check. For example, an
            // option pair (50, idX) is marked when minimumPower is 50.
            add(
                ActionSheetSelectorItem(
                    itemId = it.second,
                    text = TextHolders.literalText(
                        context.getString(
                            StringResources.charging_list_filter_power_format,
                            it.first
                        )
                    ),
                    selected = settings.chargingSettings.minimumPower != null && settings.chargingSettings.minimumPower == it.first
                )
            )
        }
    }

    private fun plugTypeItems(
        settings: FilterSettings
    ): List<ActionSheetMultiSelectItem> = buildList {
        // Only selectablePlugs are offered, but the ordinals refer to the full enum, which is what
        // the read-back relies on.
        ChargingPlugType.selectablePlugs.forEach {
            add(
                ActionSheetMultiSelectItem(
                    itemId = it.ordinal,
                    text = TextHolders.resText(
                        it.stringRes
                    ),
                    selected = settings.chargingSettings.selectedPlugs.contains(it),
                    iconRes = it.drawableRes
                )
            )
        }
    }

    /**
     * Both first calls throw NoSuchElementException if the power or plug block is absent, so the
     * list must come from buildBlocks or keep its block ids.
     */
    fun settingsFromBlocks(blocks: List<ActionBlock>): FilterSettings {
        val powerBlock = blocks.first {
            it.id == R.id.actionsheet_charging_power_block
        }
        val plugBlock = blocks.first {
            it.id == R.id.actionsheet_charging_plug_block
        }

        // If the other block lacks item 1, or the item is not a picker item, the cast yields null
        // and the operators become an empty set.
        val operatorItem = blocks.findBlockItems(R.id.actionsheet_charging_other_block).firstOrNull {
            it.itemId == 1
        } as? ActionSheetPickerItem

        val operatorOptions = operatorItem
           ?.selectedItems?.mapNotNull { it.data as? FilterOption }?.toSet()
            ?: emptySet()

        val paymentItem = blocks.findBlockItems(R.id.actionsheet_charging_other_block).firstOrNull {
            it.itemId == 2
        } as? ActionSheetPickerItem
        val paymentOptions = paymentItem
            ?.selectedItems?.mapNotNull { it.data as? FilterOption }?.toSet()
            ?: emptySet()

        // Only the first selected power item counts. Its item id is matched against each option's
        // second value, and the first value of the matching option becomes minimumPower. An
        // unmatched id, such as the "all" entry, gives null.
        val minimumPower = powerBlock.getSelectedItems().firstOrNull()?.let {
            power ->
            ChargingFilterSettings.powerOptions.find {
                it.second == power.itemId
            }?.first
        }

        // getOrNull drops any item id that is not a valid ordinal instead of throwing, and toSet
        // removes duplicates.
        val selectedPlugs = plugBlock.getSelectedItems().mapNotNull { item ->
            ChargingPlugType.values().getOrNull(item.itemId)
        }.toSet()

        // The id sets are derived from the same option sets that are passed whole to
        // FilterSettings below, so the two stay consistent.
        val selectedOperatorIds = operatorOptions.map { it.id }.toSet()
        val selectedPaymentTypeIds = paymentOptions.map { it.id }.toSet()
        val chargingSettings = ChargingFilterSettings(
            minimumPower = minimumPower,

            selectedPlugs = selectedPlugs,

            selectedOperatorsIds = selectedOperatorIds,

            selectedPaymentTypes = selectedPaymentTypeIds
        )

        // Arguments are positional: charging settings, then operator options, then payment
        // options.
        return FilterSettings(
            chargingSettings,
            operatorOptions,
            paymentOptions
        )
    }
}
