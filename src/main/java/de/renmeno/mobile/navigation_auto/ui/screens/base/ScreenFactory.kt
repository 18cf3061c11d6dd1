/*
 * Maps each car screen entry to a getter of the screen component, with no state of its own. Some
 * entries share one getter, so callers may use any of their names.
 */
package de.renmeno.mobile.navigation_auto.ui.screens.base

/**
 * The screens a car screen opens, each a new one from that screen's component.
 */
class ScreenFactory(private val component: BaseScreen.ScreenComponent) {
    fun createSearchScreen() = component.getSearchCategoriesScreen()
    fun createFavoritesScreen() = component.getFavoriteCategoriesScreen()
    fun createSettingsScreen() = component.getAutoSettingsScreen()
    fun createRouteScreen() = component.getRoutePreviewScreen()
    fun createOnboardingScreen() = component.getAndroidAutoOnboardingScreen()
    fun keyboardSearchScreen() = component.getSearchScreen()
    fun gasStationsScreen() = component.getGasStationBookmarksScreen()
    fun chargingStationsScreen() = component.getChargingScreen()
    /**
     * routeScreen and navigationScreen both go through createRouteScreen and get the route preview
     * screen.
     */
    fun routeScreen() = createRouteScreen()
    fun navigationScreen() = createRouteScreen()
    fun gasStationFavoritesScreen() = component.getGasStationFavoritesScreen()
    /**
     * chargingFavoritesScreen uses getChargingStationsScreen, while chargingStationsScreen uses
     * getChargingScreen.
     */
    fun chargingFavoritesScreen() = component.getChargingStationsScreen()
    fun addressFavoritesScreen() = component.getFavoriteAddressesScreen()
    fun routeFavoritesScreen() = component.getRouteFavoritesScreen()
}
