/*
 * One shared instance, named "route_search_result", maps waypoint action callbacks to events. Most
 * of them pass a single Pair to the inherited track call, while the two rename callbacks hand off
 * to WaypointTracker instead.
 */
package analytics.tracking;

import kotlin.TuplesKt;

public final class RouteSearchResultTracking extends TrackedScreen implements WaypointActionListener {
    public static final RouteSearchResultTracking INSTANCE = new RouteSearchResultTracking();

    private RouteSearchResultTracking() {
        super("route_search_result");
    }

    @Override // analytics.tracking.WaypointActionListener
    public void onAddFavorite() {
        track(TuplesKt.to("favorites", "add"));
    }

    @Override // analytics.tracking.WaypointActionListener
    public void onAddWaypoint() {
        track(TuplesKt.to("waypoint", "add"));
    }

    @Override // analytics.tracking.WaypointActionListener
    public void onCloseWaypoint() {
        track(TuplesKt.to("waypoint", "close"));
    }

    @Override // analytics.tracking.WaypointActionListener
    public void onEdit() {
        track(TuplesKt.to("waypoint", "edit"));
    }

    /**
     * Sends no event for the more action on this screen.
     */
    @Override // analytics.tracking.WaypointActionListener
    public void onMore() {
    }

    @Override // analytics.tracking.WaypointActionListener
    public void onRemoveFavorite() {
        track(TuplesKt.to("favorites", "remove"));
    }

    @Override // analytics.tracking.WaypointActionListener
    public void onRename() {
        // Delegates to WaypointTracker instead of calling track, and onRenameConfirm does the
        // same, so this screen's own track call never carries rename events.
        WaypointTracker.INSTANCE.onRenameWaypoint();
    }

    @Override // analytics.tracking.WaypointActionListener
    public void onRenameConfirm() {
        WaypointTracker.INSTANCE.onRenameConfirmed();
    }
}
