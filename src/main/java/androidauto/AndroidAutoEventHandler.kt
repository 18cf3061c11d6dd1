/*
 * Collects pending navigation events, acts on each one according to its type, then marks it
 * handled in the store. A StartNavigation event replaces the screen state stack with one
 * route-selection state built from the shared route and its waypoints, then launches the main and
 * navigation activities. The two settings events open the matching system settings screens. Every
 * event, including one of an unmatched type, is marked handled, which lets the filtering flow skip
 * it if the state is emitted again.
 */
package androidauto

import android.app.Application
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.net.Uri
import android.provider.Settings
import app.common.markStopTypes
import app.pager.SelectedRouteData
import app.route.state2.NavigationScreenState
import app.route.state2.StateStackStore
import app.routetime.RouteSearchButtonData
import app.routetime.RouteWaypointType
import async.state.ListDefaults
import async.state.Loaded
import de.renmeno.mobile.navigation.MainActivity
import de.renmeno.mobile.navigation.ui.navigation.NavigationActivity
import logging2.Logs
import navigation.NavigationEvent
import navigation.NavigationEventStore

class AndroidAutoEventHandler (
    private val getAndroidAutoEventsUseCase: AndroidAutoEventFlow,
    private val androidAutoEventPublisher: NavigationEventStore,
    private val app: Application,
    private val appStateManager: StateStackStore,
) {
    /**
     * Starts to collect and handle events.
     */
    suspend fun collectEvents() {
        getAndroidAutoEventsUseCase.events().collect { event ->
            Logs.debug("received auto event: $event")
            if (event is NavigationEvent.StartNavigation) {
                // Each waypoint is wrapped as an intermediate stop before markStopTypes runs over
                // the whole list; missing route params or waypoints give an empty list.
                val waypoints = event.sharedNavigation.routeParams?.let { sharedNavigation ->
                    sharedNavigation.waypoints?.map {
                        RouteSearchButtonData(
                            RouteWaypointType.INTERMEDIATE_STOP,
                            it
                        )
                    }?.markStopTypes()
                } ?: emptyList()
                // The shared route is both the only loaded route and the selected one, so route
                // selection starts with it chosen.
                val startScreenState = NavigationScreenState.SelectingRoute(
                    waypoints = waypoints,
                    routes = Loaded(listOf(event.sharedNavigation.route)),
                    pois = ListDefaults,
                    selected = SelectedRouteData(
                        event.sharedNavigation.route,
                        null
                    ),
                    trafficIncidentsAlongSelected = ListDefaults,
                    searchTexts = emptyList(),
                    expanded = false,
                    routeOptions = event.sharedNavigation.routeParams?.options,
                    null,
                    null,
                    null
                )
                // Replacing the whole stack discards earlier screen states and leaves this one as
                // the only state.
                appStateManager.resetToStates(listOf(startScreenState))
                // start the basic Android activities
                val mainActivityIntent =
                    Intent(app, MainActivity::class.java)
                // An Application context needs FLAG_ACTIVITY_NEW_TASK to start activities; with
                // startActivities, the first intent opens the new task and the navigation activity
                // is stacked on top of it.
                mainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                val navigationIntent = Intent(app, NavigationActivity::class.java)
                app.startActivities(
                    arrayOf(
                        mainActivityIntent,
                        navigationIntent,
                    )
                )
            } else if (event is NavigationEvent.OpenLocationPermission) {
                // The package URI points the settings screen at this app's own details page.
                val intent = Intent(
                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:${app.packageName}")
                ).apply {
                    flags = FLAG_ACTIVITY_NEW_TASK
                }
                app.startActivity(intent)
            } else if (event is NavigationEvent.OpenLocationServiceSettings) {
                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                intent.flags = FLAG_ACTIVITY_NEW_TASK
                app.startActivity(intent)
            }

            androidAutoEventPublisher.markHandled()
        }
    }
}
