/*
 * A filter control that starts with empty ElroRexSettings and shows a fixed label. It opens a
 * confirmable action sheet whose blocks are built from the current settings. When the user
 * confirms, the chosen blocks are mapped back into ElroRexSettings and passed to the caller's
 * callback.
 */
package de.renmeno.mobile.navigation.ui.camping

import de.renmeno.mobile.navigation.ui.shared.actionsheet.ActionBlock
import app.actionsheet.ConfirmableActionSheet
import android.content.Context
import android.util.AttributeSet
import app.actionsheet2.CampingActionSheetMapper
import de.renmeno.mobile.navigation.ui.shared.DefaultSettingsView
import de.renmeno.mobile.navigation_shared.logic.camping.filter.ElroRexSettings
import de.renmeno.mobile.navigation.R

class ElroRexSwitch : DefaultSettingsView<ElroRexSettings> {
    constructor(context: Context, attrs: AttributeSet?) : super(ElroRexSettings(), context, attrs) {
        // The label comes from a string resource and does not depend on the filter state.
        viewBinding.text.text = context.getString(R.string.adacLocations_list_button_filter)
    }

    override fun observe(callback: ((ElroRexSettings) -> Unit)): ConfirmableActionSheet {
        // The sheet starts from the current filter values.
        val originalBlocks = CampingActionSheetMapper.toActionBlocks(settings, context)

        // The sheet opens with blocks that have already gone through applyFilterSelection. It also
        // receives that function itself, plus a confirm handler that routes the blocks through
        // sendBlocks.
        return ConfirmableActionSheet.FACTORY.create(
            CampingActionSheetMapper.applyFilterSelection(originalBlocks),
            CampingActionSheetMapper::applyFilterSelection,
            { blocks -> sendBlocks(blocks, callback) },
            true,
            R.dimen.margin_none,
            R.dimen.margin_gigantic
        )
    }

    private fun sendBlocks(
        blocks: List<ActionBlock>,
        callback: (ElroRexSettings) -> Unit
    ) {
        // Callers receive ElroRexSettings rebuilt from the confirmed blocks, never the raw
        // blocks.
        val elroRexSettings = CampingActionSheetMapper.toElroRexSettings(blocks)
        // The callback runs on the same call as the confirm handler, with no copy of earlier
        // settings.
        callback.invoke(elroRexSettings)
    }
}
