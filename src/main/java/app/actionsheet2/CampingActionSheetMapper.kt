package app.actionsheet2

import android.content.Context
import app.actionsheet.ActionSheetPickerItem
import app.actionsheet.ActionSheetSingleSelectItem
import app.actionsheet.ActionSheetSwitchItem
import app.di3.DrawableIds
import app.di3.StringResources
import app.di3.ViewIds
import camping.equipment.Amenity
import camping.equipment.WaterEquipment
import mellevan.SelectableItem
import de.renmeno.mobile.navigation.ui.camping.filter.TorsaVelFeatureSelectionActivity
import de.renmeno.mobile.navigation.ui.camping.filter.CampsiteFeatureSelectionActivity
import de.renmeno.mobile.navigation.ui.shared.actionsheet.ActionBlock
import de.renmeno.mobile.navigation_shared.logic.camping.filter.ElroRexSettings
import de.renmeno.mobile.navigation_shared.logic.camping.filter.TorsaVelFilterSettings
import de.renmeno.mobile.navigation_shared.logic.camping.filter.CampsiteFilterSettings
import ui.text.TextHolders

/**
 * Converts camping filter settings to action sheet blocks and back. Both directions find blocks
 * and items by view id, not by position.
 */
object CampingActionSheetMapper {

    fun toActionBlocks(settings: ElroRexSettings, context: Context): List<ActionBlock> {
        // Only the currently selected amenities become picker items, all marked selected. An empty
        // selection gives the picker no items.
        val campsiteFeatures = settings.campsiteSettings.selectedFeatures.map { amenity: Amenity ->
            SelectableItem(
                id = amenity.id,
                name = amenity.uiText.resolveText(context),
                isSelected = true,
                isEnabled = true,
                data = amenity
            )
        }
        // The switch must stay the first item. applyFilterSelection treats index 0 as the switch
        // and sets the highlight of every later item from the switch state.
        val campsiteBlock = ActionBlock(
            id = ViewIds.actionsheet_camping_campsites_block,
            title = TextHolders.resText(StringResources.camping_list_filter_selection_title),
            description = TextHolders.resText(StringResources.camping_list_filter_selection_subtitle),
            items = listOf(
                ActionSheetSwitchItem(
                    itemId = ViewIds.actionsheet_camping_campsites_switch,
                    title = TextHolders.resText(StringResources.camping_filter_campsite_title),
                    description = null,
                    isSwitchChecked = settings.campsitesEnabled,
                    enabled = true,
                    iconRes = DrawableIds.ic_campsite_black_secondary
                ),
                ActionSheetSingleSelectItem(
                    itemId = ViewIds.actionsheet_camping_campsites_recommendationsOnly,
                    text = TextHolders.resText(StringResources.camping_filter_showADACRatedOnly_title),
                    selected = settings.campsiteSettings.adacRecommendationsOnly,
                    iconRes = DrawableIds.ic_star_black_secondary,
                    visible = true
                ),
                ActionSheetPickerItem(
                    itemId = ViewIds.actionsheet_camping_campsites_feature_picker,
                    title = TextHolders.resText(StringResources.camping_filter_equipment_title),
                    emptyItemsText = TextHolders.resText(StringResources.camping_filter_equipment_selection_all),
                    disabledItemsText = null,
                    selectedItems = campsiteFeatures,
                    enabled = true,
                    pickerActivityClass = CampsiteFeatureSelectionActivity::class.java,
                    iconRes = DrawableIds.ic_filter_black_secondary,
                ),
            ),
        )

        val pitchFeatures =
            settings.torsaVelSettings.selectedFeatures.map { waterEquipment: WaterEquipment ->
                SelectableItem(
                    id = waterEquipment.id,
                    name = waterEquipment.uiText.resolveText(context),
                    isSelected = true,
                    isEnabled = true,
                    data = waterEquipment
                )
            }
        // The switch is at index 0 here too, for the same reason. This block has no title or
        // subtitle.
        val torsaVelBlock = ActionBlock(
            id = ViewIds.actionsheet_camping_campingPitches_block,
            title = null,
            description = null,
            items = listOf(
                ActionSheetSwitchItem(
                    itemId = ViewIds.actionsheet_camping_campingPitches_switch,
                    title = TextHolders.resText(StringResources.camping_filter_camperParking_title),
                    description = null,
                    isSwitchChecked = settings.campingPitchesEnabled,
                    enabled = true,
                    iconRes = DrawableIds.ic_camping_pitch_black_secondary
                ),
                ActionSheetPickerItem(
                    itemId = ViewIds.actionsheet_camping_campingPitches_feature_picker,
                    title = TextHolders.resText(StringResources.camping_filter_equipment_title),
                    emptyItemsText = TextHolders.resText(StringResources.camping_filter_equipment_selection_all),
                    disabledItemsText = null,
                    selectedItems = pitchFeatures,
                    enabled = true,
                    pickerActivityClass = TorsaVelFeatureSelectionActivity::class.java,
                    iconRes = DrawableIds.ic_filter_black_secondary,
                ),
            ),
        )

        // Block order is not relied on when reading back, because lookups go by id.
        return listOf(campsiteBlock, torsaVelBlock)
    }

    fun toElroRexSettings(blocks: List<ActionBlock>): ElroRexSettings {
        // first throws NoSuchElementException if either block, the recommendations item or the
        // campsite picker is missing.
        val campsiteBlockItems = blocks.first { it.id == ViewIds.actionsheet_camping_campsites_block }.items
        val pitchBlockItems =
            blocks.first { it.id == ViewIds.actionsheet_camping_campingPitches_block }.items

        val campsitesEnabled = isCampsitesSwitchOn(blocks)
        val recommendationsOnly = (campsiteBlockItems.first { it.itemId == ViewIds.actionsheet_camping_campsites_recommendationsOnly } as ActionSheetSingleSelectItem).getSelected()
        val campsiteAmenities =
            (campsiteBlockItems.first { it.itemId == ViewIds.actionsheet_camping_campsites_feature_picker } as ActionSheetPickerItem)

        val campingPitchesEnabled = isCampingPitchesSwitchOn(blocks)
        val torsaVelWaterEquipment =
            (pitchBlockItems.firstOrNull { it.itemId == ViewIds.actionsheet_camping_campingPitches_feature_picker } as ActionSheetPickerItem)

        // Selections are rebuilt from data. Items whose data is not the expected type are
        // dropped, and duplicates collapse in the sets.
        return ElroRexSettings(
            campsitesEnabled = campsitesEnabled,
            campingPitchesEnabled = campingPitchesEnabled,
            campsiteSettings = CampsiteFilterSettings(
                adacRecommendationsOnly = recommendationsOnly,
                selectedFeatures = campsiteAmenities
                    .selectedItems
                    .mapNotNull { it.data as? Amenity }
                    .toSet(),
            ),
            torsaVelSettings = TorsaVelFilterSettings(
                selectedFeatures = torsaVelWaterEquipment
                    .selectedItems
                    .mapNotNull { it.data as? WaterEquipment }
                    .toSet(),
            ),
        )
    }

    /**
     * Recomputes the enabled and highlight state from both switches. Call it after any change so
     * the two blocks stay consistent.
     */
    fun applyFilterSelection(blocks: List<ActionBlock>): List<ActionBlock> {
        val isCampsitesSwitchOn = isCampsitesSwitchOn(blocks)
        val isCampingPitchesSwitchOn = isCampingPitchesSwitchOn(blocks)

        // A switch can only be turned off while the other one is on
        return blocks.map { actionBlock ->
            when (actionBlock.id) {
                ViewIds.actionsheet_camping_campsites_block -> {
                    // Items after the switch are highlighted only while this block's switch is on.
                    val items = actionBlock.items.mapIndexed { index, item ->
                        when (index) {
                            // If campsites are on and pitches are off, this is false and the
                            // campsite switch is locked on. If campsites are off, the switch is
                            // always enabled so it can be turned back on.
                            0 -> item.withEnabled(!isCampsitesSwitchOn || isCampingPitchesSwitchOn)
                            else -> item.withHighlighted(isCampsitesSwitchOn)
                        }
                    }
                    actionBlock.copy(items = items)
                }
                ViewIds.actionsheet_camping_campingPitches_block -> {
                    val items = actionBlock.items.mapIndexed { index, item ->
                        when (index) {
                            // Mirrors the campsite rule. With both switches on, both are enabled,
                            // so at least one stays on.
                            0 -> item.withEnabled(!isCampingPitchesSwitchOn || isCampsitesSwitchOn)
                            else -> item.withHighlighted(isCampingPitchesSwitchOn)
                        }
                    }
                    actionBlock.copy(items = items)
                }
                else -> actionBlock
            }
        }
    }

    /**
     * Throws if the block or the switch is missing, or if the found item is not a switch item.
     */
    fun isCampsitesSwitchOn(blocks: List<ActionBlock>): Boolean {
        return (blocks.first { it.id == ViewIds.actionsheet_camping_campsites_block }.items.first { it.itemId == ViewIds.actionsheet_camping_campsites_switch } as ActionSheetSwitchItem).isSwitchChecked
    }

    fun isCampingPitchesSwitchOn(blocks: List<ActionBlock>): Boolean {
        return (blocks.first { it.id == ViewIds.actionsheet_camping_campingPitches_block }.items.first { it.itemId == ViewIds.actionsheet_camping_campingPitches_switch } as ActionSheetSwitchItem).isSwitchChecked
    }
}
