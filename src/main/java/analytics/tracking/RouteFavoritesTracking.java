package analytics.tracking;

import app.kotlin.support.a0_2;

/**
 * Singleton for route_favorites. Methods declared in both listener interfaces share one body, so
 * the same event is sent whichever interface is used.
 */
public final class RouteFavoritesTracking extends TrackedScreen implements RouteFavoritesListener, WaypointActionListener {
    public static final RouteFavoritesTracking INSTANCE = new RouteFavoritesTracking();

    private RouteFavoritesTracking() {
        super("route_favorites");
    }

    @Override // analytics.tracking.WaypointActionListener
    public void onAddFavorite() {
        track(a0_2.a("favorites", "add"));
    }

    @Override // analytics.tracking.RouteFavoritesListener, analytics.tracking.WaypointActionListener
    public void onAddWaypoint() {
        track(a0_2.a("waypoint", "add"));
    }

    @Override // analytics.tracking.WaypointActionListener
    public void onCloseWaypoint() {
        track(a0_2.a("waypoint", "close"));
    }

    @Override // analytics.tracking.WaypointActionListener
    public void onEdit() {
    }

    @Override // analytics.tracking.WaypointActionListener
    public void onMore() {
        track(a0_2.a("waypoint", "more"));
    }

    @Override // analytics.tracking.RouteFavoritesListener, analytics.tracking.WaypointActionListener
    public void onRemoveFavorite() {
        track(a0_2.a("favorites", "remove"));
    }

    /**
     * This uses the waypoint key, not favorites, although RouteFavoritesListener also declares it.
     */
    @Override // analytics.tracking.RouteFavoritesListener, analytics.tracking.WaypointActionListener
    public void onRename() {
        track(a0_2.a("waypoint", "rename"));
    }

    @Override // analytics.tracking.WaypointActionListener
    public void onRenameConfirm() {
        track(a0_2.a("waypoint", "rename_confirm"));
    }

    /**
     * Sends one call with four pairs. For example, counts 5,2,1,2 give amount_total "5",
     * amount_gas "2", amount_poi "1", amount_address "2". The total is passed through as given,
     * not summed here.
     */
    @Override // analytics.tracking.RouteFavoritesListener
    public void onAmountsChanged(int total, int gas, int poi, int address) {
        track(a0_2.a("amount_total", String.valueOf(total)), a0_2.a("amount_gas", String.valueOf(gas)), a0_2.a("amount_poi", String.valueOf(poi)), a0_2.a("amount_address", String.valueOf(address)));
    }
}
