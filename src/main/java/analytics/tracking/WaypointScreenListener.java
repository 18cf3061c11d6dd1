/*
 * Extends the waypoint actions with callbacks for dismissal, help, reset, map picking, searching
 * again and choosing a location.
 */
package analytics.tracking;

public interface WaypointScreenListener extends WaypointActionListener {
    void onDismiss();

    void onFavoriteChosen();

    void onHelp();

    void onMapPicked();

    void onReset();

    void onSearchAgain();

    void onUseCurrentLocation();
}
