package analytics.tracking;

import app.kotlin.support.a0_2;

/**
 * Singleton for route_search_result. Rename events go to WaypointTracker rather than through this
 * screen's track.
 */
public final class RouteSearchResultTracking extends TrackedScreen implements WaypointActionListener {
    public static final RouteSearchResultTracking INSTANCE = new RouteSearchResultTracking();

    private RouteSearchResultTracking() {
        super("route_search_result");
    }

    @Override // analytics.tracking.WaypointActionListener
    public void onAddFavorite() {
        track(a0_2.a("favorites", "add"));
    }

    @Override // analytics.tracking.WaypointActionListener
    public void onAddWaypoint() {
        track(a0_2.a("waypoint", "add"));
    }

    @Override // analytics.tracking.WaypointActionListener
    public void onCloseWaypoint() {
        track(a0_2.a("waypoint", "close"));
    }

    /**
     * Sends waypoint/edit; the same method in RouteFavoritesTracking sends nothing.
     */
    @Override // analytics.tracking.WaypointActionListener
    public void onEdit() {
        track(a0_2.a("waypoint", "edit"));
    }

    @Override // analytics.tracking.WaypointActionListener
    public void onMore() {
    }

    @Override // analytics.tracking.WaypointActionListener
    public void onRemoveFavorite() {
        track(a0_2.a("favorites", "remove"));
    }

    /**
     * Delegates to WaypointTracker, so no pair is recorded under this screen's name.
     */
    @Override // analytics.tracking.WaypointActionListener
    public void onRename() {
        WaypointTracker.INSTANCE.onRenameWaypoint();
    }

    @Override // analytics.tracking.WaypointActionListener
    public void onRenameConfirm() {
        WaypointTracker.INSTANCE.onRenameConfirmed();
    }
}
