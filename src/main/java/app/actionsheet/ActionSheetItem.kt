/*
 * Fixed set of action sheet entries. Each entry carries a view id, a resource-backed label and an
 * icon, is exposed through the MenuItem2 contract and is parcelable, so it can be written to a
 * Parcel. No entry overrides the defaults, so every entry is enabled, selectable and not
 * destructive.
 */
package app.actionsheet

import android.os.Parcelable
import app.di3.DrawableIds
import app.di3.StringResources
import app.di3.ViewIds
import kotlinx.parcelize.Parcelize
import ui.text.TextHolder
import ui.text.TextHolders

/**
 * Concrete action sheet items.
 */
@Parcelize
enum class ActionSheetItem(
    private val titleRes: Int,
    val label: TextHolder,
    val icon: Int? = null,
    private val enabled: Boolean = true,
    val isDestructive: Boolean = false,
    private val checkable: Boolean = true
) : MenuItem2, Parcelable {
    // Waypoint actions
    WAYPOINT_EDIT(
        ViewIds.actionsheet_waypoint_edit,
        TextHolders.resText(StringResources.bookmarks_more_actionSheet_replaceWaypoint),
        DrawableIds.ic_directions_black_secondary
    ),
    WAYPOINT_DETAILS(
        ViewIds.actionsheet_waypoint_details,
        TextHolders.resText(StringResources.search_route_waypoint_option_details),
        DrawableIds.ic_information_secondary
    ),
    WAYPOINT_ADD(
        ViewIds.actionsheet_waypoint_add,
        TextHolders.resText(StringResources.search_route_button_add),
        DrawableIds.ic_plus_black_secondary
    ),
    WAYPOINT_REMOVE(
        ViewIds.actionsheet_waypoint_remove,
        TextHolders.resText(StringResources.search_route_waypoint_option_remove),
        DrawableIds.ic_minus_black_secondary
    ),

    // Favorites bookmark actions
    RENAME_FAVORITE(
        ViewIds.actionsheet_favorite_rename,
        TextHolders.resText(StringResources.bookmarks_more_actionSheet_rename),
        DrawableIds.ic_pencil_black_secondary
    ),
    REMOVE_FAVORITE(
        ViewIds.actionsheet_favorite_remove,
        TextHolders.resText(StringResources.bookmarks_more_actionSheet_delete),
        DrawableIds.ic_delete_secondary
    ),
    /**
     * Some entries reuse one icon, as WAYPOINT_EDIT and WAYPOINT_ROUTE both do here, so callers
     * must tell entries apart by item id or identity rather than by icon.
     */
    WAYPOINT_ROUTE(
        ViewIds.actionsheet_waypoint_route,
        TextHolders.resText(StringResources.bookmarks_more_actionSheet_route),
        DrawableIds.ic_directions_black_secondary
    ),
    // Route sheet actions
    ROUTE_SAVE_CHANGES(
        ViewIds.actionsheet_route_save_changes,
        TextHolders.resText(StringResources.route_sheet_saveChanges),
        DrawableIds.ic_bookmark_outline_secondary
    ),
    ROUTE_SAVE_AS_NEW(
        ViewIds.actionsheet_route_save_as_new,
        TextHolders.resText(StringResources.route_sheet_saveAs),
        DrawableIds.ic_copy_black_secondary
    ),
    ROUTE_RENAME(
        ViewIds.actionsheet_route_rename,
        TextHolders.resText(StringResources.route_sheet_rename),
        DrawableIds.ic_pencil_black_secondary
    ),
    ROUTE_REMOVE(
        ViewIds.actionsheet_route_remove,
        TextHolders.resText(StringResources.bookmarks_routes_more_actionSheet_delete),
        DrawableIds.ic_delete_secondary
    ),

    /**
     * Gas station report entries; REPORT_GAS_STATION_ISSUE and REPORT_FAVORITE_ISSUE share the
     * filled information icon.
     */
    REPORT_GAS_STATION_PRICE(
        ViewIds.actionsheet_report_gas_station_price,
        TextHolders.resText(StringResources.gasStations_detail_report_action_price),
        DrawableIds.ic_price
    ),
    REPORT_GAS_STATION_ISSUE(
        ViewIds.actionsheet_report_gas_station_issue,
        TextHolders.resText(StringResources.gasStations_detail_report_action_other),
        DrawableIds.ic_information_filled_black_secondary
        ),
    REPORT_FAVORITE_ISSUE(
        ViewIds.actionsheet_report_favorite_issue,
        TextHolders.resText(StringResources.bookmarks_more_actionSheet_reportProblem),
        DrawableIds.ic_information_filled_black_secondary
    )
    /**
     * The semicolon closes the entry list, and the members below need it.
     */
    ;
    /**
     * The item id is the ViewIds value each entry passes first, for example
     * ViewIds.actionsheet_route_rename for ROUTE_RENAME.
     */
    override fun getItemId() = titleRes
    override fun getEnabled() = enabled
    /**
     * Reports the checkable flag, which is true for every entry.
     */
    override fun isSelectable() = checkable

    /**
     * Returns the same entry for any argument. Enum constants are shared singletons, so a per-call
     * enabled state cannot be stored, and getEnabled stays true.
     */
    override fun withEnabled(enabled: Boolean): MenuItem2 = this

    /**
     * Likewise ignores the highlight flag and returns this entry unchanged.
     */
    override fun withHighlighted(highlighted: Boolean): MenuItem2 = this
}
