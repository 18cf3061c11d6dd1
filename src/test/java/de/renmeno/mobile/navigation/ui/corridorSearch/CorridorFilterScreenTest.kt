/*
 * Drives the corridor filter activity as MainActivity would start it, moving between the pages of
 * its nav host. It then checks what the choices do outside the screen. The picked fuel type is
 * read back through a new GasStationFilterRepository over the app preferences, and a
 * CorridorSearchViewModel given a real route from a local backend server must list gas stations
 * priced for that fuel. A second test checks the category switches on the filter's home page,
 * where the last category left on cannot be switched off. The backend server lives per test
 * instance on a fixed port.
 */
package de.renmeno.mobile.navigation.ui.corridorSearch

import de.renmeno.mobile.navigation.texts
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.di2.CoreServices
import app.di2.PreferencesModule
import app.di3.ViewIds
import app.gasstation.GasStationItem
import app.gasstation.filter.GasStationFilterLocalDataSource
import app.gasstation.filter.GasStationFilterRepository
import app.location.RouteStop
import app.route.state2.NavigationScreenState
import app.routetime.RouteSearchButtonData
import app.routetime.RouteWaypointType
import app.routing.RouteCalculator
import app.settings2.FilterOptionsLoader
import async.state.Loaded
import async.state.Loading
import backend.BackendServer
import de.renmeno.mobile.core.CoreApiProvider
import de.renmeno.mobile.navigation.AppStartRunner
import de.renmeno.mobile.navigation.MainActivity
import de.renmeno.mobile.navigation.NavigationApplication
import de.renmeno.mobile.navigation.R
import de.renmeno.mobile.navigation.business.corridorSearch.CorridorSearchViewModel
import de.renmeno.mobile.navigation.ui.corridorSearch.filter.CorridorFilterActivity
import de.renmeno.mobile.navigation.ui.corridorSearch.filter.CorridorFilterFragment
import de.renmeno.mobile.navigation.ui.corridorSearch.filter.GasStationPoiFilterFragment
import de.renmeno.mobile.navigation.ui.shared.OptionsSwitchView
import de.renmeno.mobile.navigation_shared.util.location.LocationWrapper
import de.renmeno.mobile.navigationcomponent.NavigationRouter
import fuel.FuelType
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** The corridor search's filter screen as the corridor sheet's filter button opens it, and what its changes do to the corridor list. */
@RunWith(AppStartRunner::class)
@Config(application = NavigationApplication::class)
class CorridorFilterScreenTest {
    private val server = BackendServer.start(8470)
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() = server.stop()

    /**
     * Alternates looper idles with short sleeps so results from background threads are posted and
     * run before the next check.
     */
    private fun settle() = repeat(20) { ShadowLooper.idleMainLooper(); Thread.sleep(10) }

    /** The filter screen from the intent the corridor sheet's filter button starts on MainActivity. */
    private fun openFilter(main: MainActivity): ActivityController<CorridorFilterActivity> {
        // Under Robolectric launch only records the started intent on MainActivity; the screen is
        // then built from that intent so it gets the extras the app passes.
        CorridorFilterActivity.launch(main)
        return Robolectric.buildActivity(CorridorFilterActivity::class.java, shadowOf(main).nextStartedActivity).setup().also { settle() }
    }

    /**
     * The shown page is the nav host's primary navigation fragment, which changes as the user
     * moves between the home page and the gas station page.
     */
    private fun CorridorFilterActivity.page(): Fragment =
        supportFragmentManager.findFragmentById(ViewIds.uiCorridorFilterNavHost)!!.childFragmentManager.primaryNavigationFragment!!

    private fun Fragment.switch(id: Int) = requireView().findViewById<OptionsSwitchView>(id)

    @Test
    fun gasStationFilterPickedOnTheScreenIsStoredAndPricesTheCorridorList() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val screen = openFilter(main)
        assertTrue(screen.get().page() is CorridorFilterFragment)
        // Tapping the gas station filter row moves the nav host to the gas station page.
        screen.get().page().requireView().findViewById<View>(R.id.uiGasStationsFilter).performClick()
        settle()

        // the gas station page shows the fuel types; the user picks diesel and goes back up
        val gas = screen.get().page() as GasStationPoiFilterFragment
        // A layout pass binds the fuel type rows so they can be matched by text.
        val rows = gas.requireView().findViewById<RecyclerView>(ViewIds.uiActionRecycler).apply { measure(0, 0); layout(0, 0, 1080, 4000) }
        // The fuel's label comes from its string resource, so the match follows the app's
        // language.
        val diesel = app.getString(FuelType.DIESEL.stringRes)
        (0 until rows.childCount).map { rows.getChildAt(it) }.first { diesel in it.texts() }.performClick()
        // Up in the toolbar brings the nav host back to the filter's home page.
        shadowOf(screen.get()).clickMenuItem(android.R.id.home)
        settle()
        assertTrue(screen.get().page() is CorridorFilterFragment)
        // The screen is torn down before the stored filter is read, so the check covers what
        // remains once the screen is gone.
        screen.pause().stop().destroy()

        val moshi = CoreApiProvider.getInstance().moshi
        // A new repository over the shared preferences reads what was persisted, not the screen's
        // in-memory state.
        val stored = GasStationFilterRepository(FilterOptionsLoader(moshi, app),
            GasStationFilterLocalDataSource(PreferencesModule.providePreferences(CoreServices()), moshi))
        // blockingFirst waits for the first resolved filter the repository emits.
        assertEquals(FuelType.DIESEL, stored.getResolvedFilterObservable().blockingFirst().selectedFuelType)

        // the corridor search along Munich - Vienna now lists the diesel prices (in thousandths): Linz 1.58 before the Inn 1.62
        val model = ViewModelProvider(main)[CorridorSearchViewModel::class.java]
        // Index 0 becomes the start and index 1 the end waypoint, each stop built from a bare
        // location with no further data.
        val waypoints = listOf(48.137 to 11.575, 48.208 to 16.373).mapIndexed { i, (lat, lon) -> RouteSearchButtonData(
            if (i == 0) RouteWaypointType.START else RouteWaypointType.END, RouteStop.createFromLocation(LocationWrapper(lat, lon).toGeoPoint(), null, null)) }
        // runBlocking waits for the suspend route calculation against the local server's
        // navigation URL, and the first returned route is used.
        val route = runBlocking { RouteCalculator(NavigationRouter(app, server.urls()["navigation_url"]!!))
            .calculateRoute(waypoints.map { it.searchItem!!.location!! }, NavigationRouter.RouteOptions()) }.routes[0]
        // The corridor state carries the waypoints and the route, with its results still Loading.
        val state = NavigationScreenState.CorridorSearch(waypoints, route, null, Loading<Nothing>())
        // An empty forever-observer keeps mappedResults active for the rest of the test.
        model.mappedResults.observeForever { }
        // The state, then the filter state, are applied before loading and refreshing, so the
        // query runs on this route with the stored diesel filter.
        model.applyState(state)
        model.applyFilterState(state)
        model.loadData()
        model.refreshIfRouteSet()
        // Polls up to 401 rounds of an idle plus 25 ms, about ten seconds at most, until the
        // results are Loaded; if they never load, the cast below throws.
        for (i in 0..400) if (model.mappedResults.value !is Loaded<*>) { ShadowLooper.idleMainLooper(); Thread.sleep(25) }
        val stations = (model.mappedResults.value as Loaded<List<GasStationItem>>).data
        assertEquals(listOf("BPD_gs-2" to 1580, "BPD_gs-1" to 1620), stations.map { it.id to it.gasStationPriceData?.value })
    }

    @Test
    fun categorySwitchesHideTheirFilterRowAndTheLastOneOnStaysOn() {
        // The home page is the first page the filter screen shows.
        val home = openFilter(Robolectric.buildActivity(MainActivity::class.java).setup().get()).get().page()
        val gasRow = home.requireView().findViewById<View>(R.id.uiGasStationsFilter)
        assertEquals(View.VISIBLE, gasRow.visibility)
        val gas = home.switch(ViewIds.uiGasStationsSwitch)
        val charging = home.switch(ViewIds.uiChargingStationsSwitch)
        // gas stations are the only category on at first and can't be turned off; once charging is on they can
        assertTrue(gas.isChecked)
        assertFalse(gas.isEnabled)
        // The click goes to the inner switch view, not to the OptionsSwitchView around it.
        charging.findViewById<View>(ViewIds.uiSwitch).performClick()
        assertTrue(gas.isEnabled)
        gas.findViewById<View>(ViewIds.uiSwitch).performClick()
        // With gas stations off, their filter row is hidden and charging is the only category left
        // on, so charging becomes locked.
        assertEquals(View.GONE, gasRow.visibility)
        assertFalse(charging.isEnabled)
    }
}
