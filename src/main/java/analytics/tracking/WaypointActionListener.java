/*
 * Eight waypoint and favorite action callbacks, implemented by both route tracking screens.
 */
package analytics.tracking;

public interface WaypointActionListener {
    void onAddFavorite();

    void onAddWaypoint();

    void onCloseWaypoint();

    void onEdit();

    void onMore();

    void onRemoveFavorite();

    void onRename();

    void onRenameConfirm();
}
