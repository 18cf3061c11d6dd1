/*
 * One shared instance, named "route_favorites", turns callbacks from both listener interfaces into
 * events passed to the inherited track call. onAddWaypoint, onRemoveFavorite and onRename satisfy
 * both interfaces with a single body, so either caller produces the same pair.
 */
package analytics.tracking;

import kotlin.TuplesKt;

public final class RouteFavoritesTracking extends TrackedScreen implements RouteFavoritesListener, WaypointActionListener {
    /**
     * The private constructor makes this field the only instance.
     */
    public static final RouteFavoritesTracking INSTANCE = new RouteFavoritesTracking();

    private RouteFavoritesTracking() {
        super("route_favorites");
    }

    @Override // analytics.tracking.WaypointActionListener
    public void onAddFavorite() {
        track(TuplesKt.to("favorites", "add"));
    }

    @Override // analytics.tracking.RouteFavoritesListener, analytics.tracking.WaypointActionListener
    public void onAddWaypoint() {
        track(TuplesKt.to("waypoint", "add"));
    }

    @Override // analytics.tracking.WaypointActionListener
    public void onCloseWaypoint() {
        track(TuplesKt.to("waypoint", "close"));
    }

    /**
     * Sends no event, so an edit on this screen is not recorded.
     */
    @Override // analytics.tracking.WaypointActionListener
    public void onEdit() {
    }

    @Override // analytics.tracking.WaypointActionListener
    public void onMore() {
        track(TuplesKt.to("waypoint", "more"));
    }

    @Override // analytics.tracking.RouteFavoritesListener, analytics.tracking.WaypointActionListener
    public void onRemoveFavorite() {
        track(TuplesKt.to("favorites", "remove"));
    }

    @Override // analytics.tracking.RouteFavoritesListener, analytics.tracking.WaypointActionListener
    public void onRename() {
        track(TuplesKt.to("waypoint", "rename"));
    }

    @Override // analytics.tracking.WaypointActionListener
    public void onRenameConfirm() {
        track(TuplesKt.to("waypoint", "rename_confirm"));
    }

    @Override // analytics.tracking.RouteFavoritesListener
    public void onAmountsChanged(int total, int gas, int poi, int address) {
        // Sends all four counts in one call, each converted with String.valueOf, so a total of 7
        // and a gas count of 2 arrive as "7" under "amount_total" and "2" under "amount_gas".
        track(TuplesKt.to("amount_total", String.valueOf(total)), TuplesKt.to("amount_gas", String.valueOf(gas)), TuplesKt.to("amount_poi", String.valueOf(poi)), TuplesKt.to("amount_address", String.valueOf(address)));
    }
}
