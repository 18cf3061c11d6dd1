package favorites.tabs

import android.content.Context
import app.actionsheet.ActionSheetFragment
import app.actionsheet.ActionSheetItem
import de.renmeno.mobile.navigation.ui.shared.PromptDialogFactory
import app.di3.StringResources
import app.location.LocationItem
import app.maps.model.DeeplinkManager
import app.route.state2.RouteEvent
import app.search.SearchMode
import app.ui.style.AlertDialogHelper
import ui.text.literalText
import ui.text.resText

/**
 * Holds no state; each menu or dialog works only with the arguments it was built from.
 */
object FavoriteDialogFactory {

    /**
     * Creates an [ActionSheetFragment] menu for a [LocationItem][app.location.LocationItem] favorite entry.
     *
     * The routing item depends on the [SearchMode] derived from [searchFor]:
     * - [SearchMode.NEW_ROUTE] → [ActionSheetItem.WAYPOINT_ROUTE]
     * - [SearchMode.ADD_AS_WAYPOINT] → [ActionSheetItem.WAYPOINT_ADD]
     * - [SearchMode.CHANGE_WAYPOINT] → [ActionSheetItem.WAYPOINT_EDIT]
     *
     * Always shows: Rename Favorite, Remove Favorite.
     *
     * @param data The location entry the menu acts on; forwarded to every callback.
     * @param searchFor Determines which routing item is shown.
     * @param route Invoked when the user picks the routing action at the top of the menu.
     * @param rename Invoked when the user picks "Rename Favorite".
     * @param delete Invoked when the user picks "Remove Favorite".
     * @param function Invoked when the user picks the report item, or null for no report entry.
     * @return An [ActionSheetFragment] configured with the appropriate items and click callbacks.
     */
    fun createFavoriteMenu(
        data: LocationItem,
        searchFor: RouteEvent,
        route: (LocationItem) -> Unit,
        rename: (LocationItem) -> Unit,
        delete: (LocationItem) -> Unit,
        function: (() -> Unit)?
    ): ActionSheetFragment {
        // No else branch, so a new SearchMode value fails to compile here until it is given a
        // routing item.
        val menuItem = when (SearchMode.fromRouteEvent(searchFor)) {
            SearchMode.NEW_ROUTE -> ActionSheetItem.WAYPOINT_ROUTE
            SearchMode.ADD_AS_WAYPOINT -> ActionSheetItem.WAYPOINT_ADD
            SearchMode.CHANGE_WAYPOINT -> ActionSheetItem.WAYPOINT_EDIT
        }
        // List order is menu order: routing action first, report entry last, and listOfNotNull
        // drops the report entry when function is null.
        return ActionSheetFragment.create(
            listOfNotNull(
                menuItem,
                ActionSheetItem.RENAME_FAVORITE,
                ActionSheetItem.REMOVE_FAVORITE,
                function?.let { ActionSheetItem.REPORT_FAVORITE_ISSUE }
            ),
            onItemClick = {
                when (it.itemId) {
                    // The three routing items share one callback; only one of them is listed,
                    // chosen by searchFor, and each passes the same data.
                    ActionSheetItem.WAYPOINT_ROUTE.itemId, ActionSheetItem.WAYPOINT_ADD.itemId,
                    ActionSheetItem.WAYPOINT_EDIT.itemId -> route(data)

                    ActionSheetItem.RENAME_FAVORITE.itemId -> rename(data)
                    ActionSheetItem.REMOVE_FAVORITE.itemId -> delete(data)
                    // Kept as a safe call because function is nullable, even though this item is
                    // only listed when function is non-null.
                    ActionSheetItem.REPORT_FAVORITE_ISSUE.itemId -> function?.invoke()
                }
            }
        )
    }

    /**
     * Builds an [AlertDialogHelper] that lets the user rename a [LocationItem] favorite.
     *
     * The dialog shows the current [LocationItem.customName] (or
     * [LocationItem.originalName] if no custom name exists) in the input field. On save, it calls [onConfirm]
     * with the user-entered name and the original [data] reference.
     *
     * @param context A context used to create the dialog.
     * @param data The location entry being renamed.
     * @param deeplinkManager Passed on to the prompt dialog.
     * @param onConfirm Called with the new name and data when the user confirms.
     * @return The rename dialog.
     */
    fun createRenameDialog(
        context: Context,
        data: LocationItem,
        deeplinkManager: DeeplinkManager,
        onConfirm: (String, LocationItem) -> Unit
    ) = buildRenameDialog(
        context = context,
        hint = data.originalName,
        placeholder = data.customName ?: data.originalName,
        deeplinkManager = deeplinkManager,
        onConfirm = { onConfirm(it, data) }
    )

    /**
     * Builds an [AlertDialogHelper] that lets the user rename a favorite via a text-input dialog.
     *
     * Shows a rename-specific title ([searchResult_bookmark_alert_rename_title][app.di3.StringResources.searchResult_bookmark_alert_rename_title])
     * and a save button ([searchResult_bookmark_alert_rename_button_save][app.di3.StringResources.searchResult_bookmark_alert_rename_button_save]).
     *
     * @param context A context used to create the dialog.
     * @param hint The text to display above the input field.
     * @param placeholder The text shown in the input field.
     * @param deeplinkManager Passed on to the prompt dialog.
     * @param onConfirm Called with the new name string when the user confirms.
     * @return The rename dialog.
     */
    fun buildRenameDialog(
        context: Context,
        hint: String,
        placeholder: String,
        deeplinkManager: DeeplinkManager,
        onConfirm: (String) -> Unit
    ) = PromptDialogFactory.createPromptDialog(
        context = context,
        titleText = resText(StringResources.searchResult_bookmark_alert_rename_title),
        hintText = hint.literalText(),
        placeholderText = placeholder.literalText(),
        confirmText = resText(StringResources.searchResult_bookmark_alert_rename_button_save),
        onConfirm = onConfirm,
        deeplinkManager = deeplinkManager
    )
}
