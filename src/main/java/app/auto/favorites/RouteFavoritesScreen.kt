/*
 * Lists saved routes on Android Auto and starts navigation for the one the driver picks. The
 * repository's route stream is passed through as Loaded lists, with no Loading state emitted here.
 * Each row shows the route name, a vehicle icon and a condensed waypoint summary. Choosing a route
 * either shows a blocking alert for a non-motor vehicle, or hands a shared-route payload to the
 * route manager and then opens the route screen.
 */
package app.auto.favorites

import androidx.car.app.CarContext
import androidx.car.app.model.Row
import app.camera.AutoGestureHandler
import app.car.CarIcons
import app.favorites2.FavoriteRepository
import app.res.StringIds
import async.state.Loadable
import async.state.Loaded
import auto.screens2.FavoriteListScreen
import de.renmeno.mobile.navigation_auto.service.AutoSession
import de.renmeno.mobile.navigation_shared.logic.couchbase.datasources.CouchbaseFavoriteRoute
import io.AndroidAutoRouteManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.reactive.asFlow
import navigation.tunnel.SharedRoutePayload
import provider.InstanceProvider
import app.resources.StringResources
import ui.text.TextHolder
import ui.text.TextHolders

class RouteFavoritesScreen(
    carContext: CarContext,
    screenComponentProvider: InstanceProvider,
    session: AutoSession,
    mapInteractionHandler: AutoGestureHandler,
    private val favoriteRepository: FavoriteRepository,
    private val androidAutoRouteManager: AndroidAutoRouteManager,
) : FavoriteListScreen<CouchbaseFavoriteRoute>(carContext, screenComponentProvider, session, mapInteractionHandler) {

    override fun getTitleRes() = StringResources.car_bookmarks_routes_title

    /**
     * Every repository emission replaces the whole list; stream errors are not caught here.
     */
    override fun getItemsFlow(): Flow<Loadable<List<CouchbaseFavoriteRoute>>> =
        favoriteRepository.observeRoutes()
            .asFlow()
            .map { Loaded(it) }

    override fun createRow(item: CouchbaseFavoriteRoute): Row.Builder =
        Row.Builder().apply {
            setTitle(item.name)

            // The icon follows the route's stored vehicle type and is tinted for the car display.
            setImage(CarIcons.createTintedCarIcon(item.settings.vehicleType.vehicleType.vehicleIconRes ,carContext))

            // Example: five waypoints A to E become [A, stops text with count 3, E]; three or
            // fewer are shown in full.
            val formattedIntermediateStops: List<TextHolder> = item.waypoints
                    // Display custom waypoint name or placeholder
                .map { waypoint -> waypoint.name?.let { TextHolders.literalText(it) } ?: TextHolders.resText(StringResources.searchResult_placeholder_title) }
                    // If more than 3 waypoints, display start, end and stops count
                .let { waypoints ->
                    if (waypoints.size > 3) listOf(
                        waypoints.first(),
                        TextHolders.resText(StringResources.search_route_intermediateStops_format, waypoints.size - 2),
                        waypoints.last()
                    )
                    else waypoints
                }

            // Parts are resolved against carContext and joined with the localized separator into a
            // single text line.
            addText(formattedIntermediateStops.joinToString(carContext.getString(StringIds.androidAuto_list_item_text_separator)) { it.resolveText(carContext) })
        }

    override suspend fun handleItem(route: CouchbaseFavoriteRoute) {
        // An incompatible vehicle only shows the alert. No route is started and no route screen
        // is opened.
        if (!route.settings.vehicleType.isMotorVehicle()) {
            showAlert(
                TextHolders.resText(StringResources.car_route_incompatibleVehicle_alert_title),
                TextHolders.resText(StringResources.car_route_incompatibleVehicle_alert_blocking_message),
                TextHolders.resText(StringResources.car_route_incompatibleVehicle_alert_blocking_button_confirm)
            )
        } else {
            // Waypoint order is kept, so the first converted point stays the start and the last
            // stays the destination.
            val convertedWaypoints = route.waypoints.map {
                it.toNavigationPoint(carContext)
            }

            val routeOptions = route.settings.toSettings()

            val routeName = TextHolders.literalText(route.name)

            // The route's saved settings and name travel with the converted waypoints, so the
            // route manager gets everything it needs in one payload.
            androidAutoRouteManager.processRouteResult(
                SharedRoutePayload.SharedRoute(
                waypoints = convertedWaypoints,
                options = routeOptions,
                name = routeName,
            ))

            // Reached only for compatible vehicles, after the route has been handed on.
            screenManager.push(screenProvider.createRouteScreen())
        }
    }

    companion object
}
