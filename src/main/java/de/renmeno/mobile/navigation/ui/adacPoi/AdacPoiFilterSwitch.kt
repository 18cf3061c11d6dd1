/*
 * A filter button whose action sheet offers two blocks: a single choice between all locations and
 * travel agencies only, and a multi-select of partner types. Both blocks are built from the
 * current settings. On confirm, the selected item ids are turned back into a new
 * AdacPoiFilterSettings that is handed to the callback. Partner item ids are AdacPoiType ordinals,
 * which the confirm step reverses through AdacPoiType.values().
 */
package de.renmeno.mobile.navigation.ui.adacPoi

import android.content.Context
import android.util.AttributeSet
import app.actionsheet.ActionSheetMultiSelectItem
import app.actionsheet.ActionSheetSelectionItem
import app.actionsheet.ActionSheetSelectorItem
import app.actionsheet.ConfirmableActionSheet
import de.renmeno.mobile.navigation.R
import ui.text.TextHolders
import de.renmeno.mobile.navigation.ui.shared.DefaultSettingsView
import de.renmeno.mobile.navigation.ui.shared.actionsheet.ActionBlock
import de.renmeno.mobile.navigation_shared.logic.adacPoi.AdacPoiType
import de.renmeno.mobile.navigation_shared.ui.filters.adac.AdacPoiFilterSettings

class AdacPoiFilterSwitch(context: Context, attrs: AttributeSet?) :
    DefaultSettingsView<AdacPoiFilterSettings>(AdacPoiFilterSettings(), context, attrs) {

    init {
        viewBinding.text.setText(context.getString(R.string.adacLocations_list_button_filter))
    }

    /**
     * Exactly one item starts selected, picked by travelAgenciesOnly.
     */
    private fun buildLocationTypeItems(settings: AdacPoiFilterSettings): List<ActionSheetSelectorItem> {
        return listOf(
            ActionSheetSelectorItem(
                R.id.actionsheet_adacLocationType_allLocations,
                TextHolders.resText(R.string.adacLocations_list_filter_allLocations_title),
                !settings.travelAgenciesOnly
            ),
            ActionSheetSelectorItem(
                R.id.actionsheet_adacLocationType_travelAgenciesOnly,
                TextHolders.resText(R.string.adacLocations_list_filter_travelAgenciesOnly_title),
                settings.travelAgenciesOnly
            )
        )
    }

    /**
     * Using ordinals as item ids ties these ids to the enum's declaration order; confirm maps them
     * back the same way, so both sides stay in step as long as the ids come from this list.
     */
    private fun buildPartnerItems(settings: AdacPoiFilterSettings): List<ActionSheetMultiSelectItem> {
        return listOf(
            ActionSheetMultiSelectItem(
                AdacPoiType.MOBILITY_PARTNER.ordinal,
                TextHolders.resText(R.string.adacLocations_list_filter_mobilityPartners_title),
                settings.showMobilityPartners
            ),
            ActionSheetMultiSelectItem(
                AdacPoiType.SAFETY_TRAINING_CENTER.ordinal,
                TextHolders.resText(R.string.adacLocations_list_filter_safetyTrainingCenters_title),
                settings.showSafetyTrainingCenters
            )
        )
    }

    /**
     * Both block ids are created in this call, so the first lookups in confirmCallback always find
     * their block.
     */
    override fun observe(callback: (AdacPoiFilterSettings) -> Unit): ConfirmableActionSheet {
        // Worked example: with travel agencies only chosen and only mobility partners ticked,
        // confirm yields travelAgenciesOnly true, showMobilityPartners true and
        // showSafetyTrainingCenters false. With no location type selected, firstOrNull gives null
        // and travelAgenciesOnly becomes false. Partner flags are read only from the partner
        // block, independent of the location type choice.
        return ConfirmableActionSheet.create(
            listOf(
                ActionBlock(
                    id = R.id.actionsheet_adacLocationType_block,
                    title = TextHolders.resText(R.string.adacLocations_list_filter_selection_title),
                    description = TextHolders.resText(R.string.adacLocations_list_filter_selection_subtitle),
                    items = buildLocationTypeItems(settings),
                    selectionDefinition = ActionSheetSelectionItem.Cancel
                ),
                ActionBlock(
                    id = R.id.actionsheet_adacLocationPartners_block,
                    title = null,
                    description = null,
                    items = buildPartnerItems(settings)
                )
            ),
            confirmCallback = { blocks ->
                val block = blocks.first { it.id == R.id.actionsheet_adacLocationType_block }
                val partners = blocks.first { it.id == R.id.actionsheet_adacLocationPartners_block }
                val travelAgenciesOnly =
                    block.getSelectedItems().firstOrNull()?.itemId == R.id.actionsheet_adacLocationType_travelAgenciesOnly
                val selectedTypes = partners.getSelectedItems()
                    .map { AdacPoiType.values()[it.itemId] }
                val newSettings = AdacPoiFilterSettings(
                    travelAgenciesOnly = travelAgenciesOnly,
                    showMobilityPartners = selectedTypes.contains(AdacPoiType.MOBILITY_PARTNER),
                    showSafetyTrainingCenters = selectedTypes.contains(AdacPoiType.SAFETY_TRAINING_CENTER)
                )
                callback(newSettings)
            }
        )
    }

}
