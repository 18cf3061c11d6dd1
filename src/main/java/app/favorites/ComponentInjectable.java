/*
 * Injection entry point for ChargingStationFavoritesFragment, used by HiltBaseFragment's one-time
 * injection.
 */
package app.favorites;

public interface ComponentInjectable {
    void injectComponent(ChargingStationFavoritesFragment instance);
}
