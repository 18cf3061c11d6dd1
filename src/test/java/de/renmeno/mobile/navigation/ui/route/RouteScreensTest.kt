/*
 * Opens the route screens one at a time as standalone activities and checks their effects. Option
 * switches, the country picker and the tunnel picker are checked by reading the stored options
 * back through a new RouteOptionsRepository2 over the app preferences. The hints and guidance
 * screens are opened after planRoute has put a route from a local backend server on the app's
 * state stack, and the hint count is compared with that route. Views are looked up by id name with
 * getIdentifier, so ids resolve at run time in the app's package.
 */
package de.renmeno.mobile.navigation.ui.route

import android.app.Activity
import android.view.View
import android.widget.RadioButton
import androidx.appcompat.app.ActionBar
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.di2.CoreServices
import app.di2.PreferencesModule
import app.di3.AppComponent
import app.location.RouteStop
import app.pager.SelectedRouteData
import app.route.state2.NavigationScreenState
import app.routetime.RouteSearchButtonData
import app.routetime.RouteWaypointType
import app.routing.RouteCalculator
import async.state.ListDefaults
import async.state.Loaded
import backend.BackendServer
import de.renmeno.mobile.core.CoreApiProvider
import de.renmeno.mobile.navigation.AppStartRunner
import de.renmeno.mobile.navigation.NavigationApplication
import de.renmeno.mobile.navigation.nextStartedScreen
import de.renmeno.mobile.navigation.ui.navigation.NavigationActivity
import de.renmeno.mobile.navigation_shared.util.location.LocationWrapper
import de.renmeno.mobile.navigationcomponent.NavigationHostFragment
import de.renmeno.mobile.navigationcomponent.NavigationRouter
import de.renmeno.mobile.navigationcomponent.RouteInfo
import kotlinx.coroutines.runBlocking
import navigation.simulation.SimulationFlagWriter
import navigation.tunnel.RouteOptionsRepository2
import storage.KeyValueStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowLooper

/** The route screens as the app opens them: options, avoided countries, tunnels, hints and turn-by-turn. */
@RunWith(AppStartRunner::class)
@Config(application = NavigationApplication::class)
class RouteScreensTest {
    private val app = ApplicationProvider.getApplicationContext<NavigationApplication>()

    /**
     * Builds the activity with no intent extras and runs it through setup, which takes it through
     * create, start and resume to visible.
     */
    private fun <T : Activity> open(screen: Class<T>): T = Robolectric.buildActivity(screen).setup().get()

    /**
     * Finds a view by its id name below parent, which is the whole window unless given.
     */
    private fun Activity.view(id: String, parent: View = window.decorView): View =
        parent.findViewById(resources.getIdentifier(id, "id", packageName))

    /**
     * Lays the list out in a phone-sized box so its rows are bound, then returns the child at
     * index.
     */
    private fun RecyclerView.row(index: Int): View {
        measure(0, 0); layout(0, 0, 1080, 1920)
        return getChildAt(index)
    }

    /**
     * A new repository over the shared preferences and the core Moshi instance reads what the
     * screens saved; blockingFirst waits for the first options emitted.
     */
    private fun storedOptions() = RouteOptionsRepository2(PreferencesModule.providePreferences(CoreServices()),
        CoreApiProvider.getInstance().moshi, app).observeRouteOptions().blockingFirst()

    private fun settle() = repeat(20) { ShadowLooper.idleMainLooper(); Thread.sleep(10) }

    @Test
    fun optionSwitchesAndPickedCountriesAndTunnelsAreStoredForTheNextRoute() {
        val settings = open(RouteSettingsActivity::class.java)
        // The click goes to the inner uiSwitch of the toll row, not to the row itself.
        settings.view("uiSwitch", settings.view("uiTollSwitch")).performClick()
        settle()
        // Comparing with true also fails when the field is null.
        assertEquals(true, storedOptions().avoidAllTolls)

        (settings.view("uiMelleVan") as android.view.ViewGroup).getChildAt(0).performClick()
        // Clicking the group's first child starts the country picker; the picker is then built
        // from that started intent.
        val countries = nextStartedScreen(app)!!
        assertEquals(MelleVanSelectionActivity::class.java.name, countries.component!!.className)
        val picker = Robolectric.buildActivity(MelleVanSelectionActivity::class.java, countries).setup().get()
        settle()
        (picker.view("uiItemsRv") as RecyclerView).row(0).performClick()
        // The stored countries are checked only after the picker is finished and the looper
        // settled.
        picker.finish()
        settle()
        // One tapped row gives exactly one avoided country.
        assertEquals(1, storedOptions().avoidCountries!!.size)

        val tunnels = open(TunnelAvoidanceSelectionActivity::class.java)
        settle()
        (tunnels.view("itemsRv") as RecyclerView).row(3).performClick()
        settle()
        // The fourth tunnel row, index 3, is stored as a maximum tunnel length of 500.0; a delta
        // of 0.0 demands an exact match.
        assertEquals(500.0, storedOptions().maxTunnelLength!!, 0.0)
    }

    @Test
    fun tappingTheRowOfTheChosenTunnelOptionAgainKeepsItChecked() {
        val tunnels = open(TunnelAvoidanceSelectionActivity::class.java)
        settle()
        val rows = tunnels.view("itemsRv") as RecyclerView
        // The first tap picks the option and the second hits the same row again; row() lays out
        // anew each time so the tap lands on the current bound view.
        rows.row(3).performClick()
        settle()
        rows.row(3).performClick()
        settle()
        // The radio button is looked up inside row 3 after a fresh layout.
        assertTrue((tunnels.view("uiSelector", rows.row(3)) as RadioButton).isChecked)
    }

    @Test
    fun hintsAndTurnByTurnFollowTheSelectedRouteSimulatedWhenSetInDebug() {
        // The server starts on its default port here, and finally stops it even when an assertion
        // fails.
        val server = BackendServer.start()
        try {
            val routes = planRoute(app, server)

            val hints = open(RouteHintsActivity::class.java)
            // A non-empty hint list keeps the count check below from passing on zero against zero.
            assertTrue(routes[0].hints!!.isNotEmpty())
            assertEquals(routes[0].hints!!.size, (hints.view("routeHintsRecycler") as RecyclerView).adapter!!.itemCount)

            // The flag is written before guidance opens, so the screen sees it when it starts.
            SimulationFlagWriter(KeyValueStore(app)).setSimulationEnabled(true) // the settings' debug switch
            val guidance = open(NavigationActivity::class.java)
            settle()
            // The guidance host fragment is found by id name in the activity's container.
            val host = guidance.supportFragmentManager.findFragmentById(guidance.resources.getIdentifier("uiContainer", "id", guidance.packageName))
            // the guidance view simulates the drive along the route
            assertTrue((host as NavigationHostFragment).childFragmentManager.fragments.single().requireArguments().getBoolean("navigation_view_simulate_route"))
        } finally {
            server.stop()
        }
    }

    @Test
    fun ecoDetailOpensUnderItsToolbarAndUpLeavesIt() {
        val eco = open(RouteEcoDetailActivity::class.java)
        // displayOptions is a bit set; and binds tighter than !=, so this tests the up-arrow bit
        // alone.
        assertTrue(eco.supportActionBar!!.displayOptions and ActionBar.DISPLAY_HOME_AS_UP != 0)
        // Selecting home from the options menu must finish the screen.
        eco.onOptionsItemSelected(RoboMenuItem(android.R.id.home))
        assertTrue(eco.isFinishing)
    }
}

/** Plans Munich to Vienna on [server]'s routing and puts it, the first route selected, on the app's state stack. */
fun planRoute(app: NavigationApplication, server: BackendServer): List<RouteInfo> {
    // Two waypoints typed start and end, each built from a bare location.
    val waypoints = listOf(RouteWaypointType.START to LocationWrapper(48.137, 11.575), RouteWaypointType.END to LocationWrapper(48.208, 16.373))
        .map { (type, at) -> RouteSearchButtonData(type, RouteStop.createFromLocation(at.toGeoPoint(), null, null)) }
    // runBlocking waits for the route calculation against the server's navigation URL; the full
    // list of routes is kept, and the first one is pushed as selected.
    val routes = runBlocking { RouteCalculator(NavigationRouter(app, server.urls()["navigation_url"]!!))
        .calculateRoute(waypoints.map { it.searchItem!!.location!! }, NavigationRouter.RouteOptions()) }.routes.toList()
    (app.generatedComponent() as AppComponent).stateStackStore().pushState(NavigationScreenState.SelectingRoute(waypoints,
        Loaded(routes), ListDefaults, SelectedRouteData(routes[0], null), ListDefaults, listOf(null), false, null, null, null))
    // Callers use routes[0], the route pushed as selected, and can compare its hints with the
    // screens.
    return routes
}
