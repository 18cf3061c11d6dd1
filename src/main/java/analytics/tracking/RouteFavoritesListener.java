/*
 * Callbacks for route favorite actions and for counts of favorites by kind.
 */
package analytics.tracking;

public interface RouteFavoritesListener {
    void onAddWaypoint();

    void onAmountsChanged(int total, int gas, int poi, int address);

    void onRemoveFavorite();

    void onRename();
}
