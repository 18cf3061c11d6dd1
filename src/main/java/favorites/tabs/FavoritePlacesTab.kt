package favorites.tabs

/** The tabs of the favorite places list, in the order the tab layout shows them. */
enum class FavoritePlacesTab {
    GAS_STATIONS,
    ADDRESSES,
    CHARGING_STATIONS
}
