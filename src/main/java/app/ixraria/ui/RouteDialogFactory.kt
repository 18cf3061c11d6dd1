/*
 * Builds the two popups the favorites list uses for a single route: an action sheet with rename
 * and remove entries plus a report entry when a report callback is given, and a rename prompt.
 * Every callback receives the route the popup was built for, not anything selected later.
 */
package app.ixraria.ui

import android.content.Context
import app.actionsheet.ActionSheetFragment
import app.actionsheet.ActionSheetItem
import app.di3.StringResources
import app.maps.model.DeeplinkManager
import app.ui.style.AlertDialogHelper
import de.renmeno.mobile.navigation.ui.shared.PromptDialogFactory
import de.renmeno.mobile.navigation_shared.logic.couchbase.datasources.CouchbaseFavoriteRoute
import ui.text.TextHolders

object RouteDialogFactory {
    fun createMenu(
        data: CouchbaseFavoriteRoute,
        rename: (CouchbaseFavoriteRoute) -> Unit,
        delete: (CouchbaseFavoriteRoute) -> Unit,
        reportProblem: (() -> Unit)?,
    ): ActionSheetFragment {
        val sheet = ActionSheetFragment.create(
            listOfNotNull(
                ActionSheetItem.ROUTE_RENAME,
                ActionSheetItem.ROUTE_REMOVE,
                if (reportProblem != null) ActionSheetItem.REPORT_FAVORITE_ISSUE else null
            )
        ) { item ->
            when (item.itemId) {
                ActionSheetItem.ROUTE_RENAME.itemId -> rename(data)
                ActionSheetItem.ROUTE_REMOVE.itemId -> delete(data)
                ActionSheetItem.REPORT_FAVORITE_ISSUE.itemId -> reportProblem?.invoke()
            }
        }
        return sheet
    }

    fun createRenameDialog(
        context: Context,
        data: CouchbaseFavoriteRoute,
        deeplinkManager: DeeplinkManager,
        onConfirm: (String, CouchbaseFavoriteRoute) -> Unit
    ): AlertDialogHelper {

        // The route's current name is passed as one of the prompt texts, and the String delivered
        // to the prompt's onConfirm is forwarded together with data, so callers get both the new
        // text and the original route.
        val alert = PromptDialogFactory.createPromptDialog(
            context,
            TextHolders.resText(StringResources.searchResult_bookmark_alert_rename_title),
            TextHolders.literalText(""),
            TextHolders.literalText(data.name),
            TextHolders.resText(StringResources.searchResult_bookmark_alert_rename_button_save),
            deeplinkManager = deeplinkManager,
            onConfirm = { onConfirm(it, data) },
        )

        return alert
    }
}
