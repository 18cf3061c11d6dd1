/*
 * Injection entry point that receives a GasStationFavoritesFragment; HiltSupportFragment casts its
 * component to it.
 */
package app.favorites;

public interface ActivityInjectable {
    void injectActivity2(GasStationFavoritesFragment instance);
}
