package auto.screens2

import app.res.DrawableIds
import app.resources.StringResources

/**
 * The favorite lists the car app offers, each a tile with its title and icon.
 */
enum class FavoriteCategory(val titleRes: Int, val iconRes: Int) {
    GAS_STATION(StringResources.car_bookmarks_gasStations_title, DrawableIds.ic_gasstation_list_icon),
    CHARGING(StringResources.car_bookmarks_charging_title, DrawableIds.ic_chargingstation_list_icon),
    ADDRESS(StringResources.car_bookmarks_addresses_title, DrawableIds.ic_address_list_icon),
    ROUTES(StringResources.car_bookmarks_routes_title, DrawableIds.ic_route_list_icon)
}
