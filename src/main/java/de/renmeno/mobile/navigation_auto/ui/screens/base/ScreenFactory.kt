package de.renmeno.mobile.navigation_auto.ui.screens.base

/**
 * The screens a car screen opens, each a new one from that screen's component.
 */
class ScreenFactory(private val component: BaseScreen.ScreenComponent) {
    fun createSearchScreen() = component.getGuidanceComponent()
    fun createFavoritesScreen() = component.getPlaceComponent()
    fun createSettingsScreen() = component.getCarComponent()
    fun createRouteScreen() = component.getMapStyleComponent()
    fun createOnboardingScreen() = component.getRouteComponent()
    fun keyboardSearchScreen() = component.getMessageComponent()
    fun gasStationsScreen() = component.getDialogComponent()
    fun chargingStationsScreen() = component.getSearchComponent()
    fun routeScreen() = createRouteScreen()
    fun navigationScreen() = createRouteScreen()
    fun gasStationFavoritesScreen() = component.getLayerComponent()
    fun chargingFavoritesScreen() = component.getLocationComponent()
    fun addressFavoritesScreen() = component.getSettingsComponent()
    fun routeFavoritesScreen() = component.getPoiComponent()
}
