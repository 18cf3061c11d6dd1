/*
 * Drives the real MainActivity and the screens it opens end to end: state pushed onto the app's
 * StateStackStore, or taps on views, decide which drawer shows, a locally started BackendServer
 * serves routes and searches, and the device position comes from Robolectric's shadow
 * LocationManager. The helpers plan, stationRouteButton and routeHereWithoutAFix build the
 * activity and assign store, screen and host, which top(), planningPage and later steps read.
 * Because fragments and network results arrive asynchronously, every step waits by running the
 * main looper through idleUntil or waitFor until a view or state condition holds, rather than
 * asserting at once.
 */
package de.renmeno.mobile.navigation.uxarchpoc.route

import de.renmeno.mobile.navigation.texts
import de.renmeno.mobile.navigation.idleUntil
import de.renmeno.mobile.navigation.waitFor
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.CheckBox
import android.content.DialogInterface
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.di3.AppComponent
import app.di3.ViewIds
import app.gasstation.GasStationItem
import app.home2.HomeTabBottomSheetFragment
import app.location.LocationItem
import app.location.RouteStop
import app.pager.RouteDrawerFragment
import app.route.state2.NavigationScreenState
import app.route.state2.StateStackStore
import app.routetime.RouteSearchButtonData
import app.routetime.TimeSelectionBottomSheet
import app.routetime.RouteWaypointType
import app.search.SearchBottomSheetFragment
import async.state.ListDefaults
import async.state.Loaded
import backend.BackendServer
import de.renmeno.mobile.core.CoreApiProvider
import de.renmeno.mobile.navigation.AppStartRunner
import de.renmeno.mobile.navigation.MainActivity
import de.renmeno.mobile.navigation.NavigationApplication
import de.renmeno.mobile.navigation.R
import de.renmeno.mobile.navigation.nextStartedScreen
import de.renmeno.mobile.navigation.ui.gasstation.GasStationDetailBottomSheet
import de.renmeno.mobile.navigation.ui.navigation.NavigationActivity
import de.renmeno.mobile.navigation.ui.onboarding.TosActivity
import de.renmeno.mobile.navigation.ui.corridorSearch.filter.CorridorFilterActivity
import de.renmeno.mobile.navigation.ui.search.SearchEditView
import de.renmeno.mobile.navigation.ui.search.SearchResultDrawerFragment
import de.renmeno.mobile.navigation.ui.shared.GrayPillButton
import de.renmeno.mobile.navigation.ui.shared.ItemPickerAdapter
import de.renmeno.mobile.navigation.ui.shared.SelectionItemView
import de.renmeno.mobile.navigation_shared.util.location.LocationWrapper
import fuel.FuelType
import onboarding.OnboardingStore
import galreza.CorridorSearchBottomSheet
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import navigation.tunnel.RouteTime
import io.reactivex.rxjava3.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.util.concurrent.TimeUnit
import org.threeten.bp.LocalDate
import recycler.ItemsAdapter

/** The route drawer on the opened map, as MainActivity's drawers hold it; routes from the backend replacement. */
@RunWith(AppStartRunner::class)
@Config(application = NavigationApplication::class)
class RouteDrawerTest {
    /**
     * Started as a field, so each test instance starts its own server, and the After method stops
     * it again.
     */
    private val server = BackendServer.start(8470)
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Assigned by plan, stationRouteButton and some tests directly; top() reads it, so one of
     * these must run first.
     */
    private lateinit var store: StateStackStore
    /**
     * Assigned by plan and routeHereWithoutAFix; tests that use screen call one of them first.
     */
    private lateinit var screen: MainActivity
    /**
     * Only plan assigns the controller, so the tests that recreate, pause or restart the activity
     * begin with plan.
     */
    private lateinit var host: ActivityController<MainActivity>

    @After
    fun stop() = server.stop()

    /**
     * Builds a waypoint of the given type from coordinates, with no further details about the
     * place.
     */
    private fun stop(type: RouteWaypointType, lat: Double, lon: Double) =
        RouteSearchButtonData(type, RouteStop.createFromLocation(LocationWrapper(lat, lon).toGeoPoint(), null, null))

    /**
     * Throws ClassCastException while any other state is on top, for example a station detail, so
     * callers first wait for the planning page.
     */
    private fun top() = store.topState as NavigationScreenState.SelectingRoute

    /**
     * A getter, so every use reads the shadow of the application's current LocationManager.
     */
    private val gps get() = shadowOf(app.getSystemService(LocationManager::class.java))

    /** The user stands at [lat]/[lon] and may be located. */
    private fun standAt(lat: Double, lon: Double) {
        // The tests call this before building the activity, so the permission and the last known
        // position exist when the map starts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // A last known location lets the app place the user without waiting for a new fix;
        // routeHereWithoutAFix leaves none.
        gps.setLastKnownLocation(LocationManager.GPS_PROVIDER,
            Location(LocationManager.GPS_PROVIDER).apply { latitude = lat; longitude = lon })
    }

    /** Opens route planning from Munich to [endLat]/[endLon] on the opened map; the planning page once it shows. */
    private fun plan(endLat: Double, endLon: Double): RouteDrawerFragment {
        // Robolectric's setup runs the activity through create, start, postCreate, resume and
        // visible.
        host = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = host.get().also { screen = it }
        // The store comes from the app's own generated component, so a state pushed here drives
        // the screen just built.
        store = ((main.application as NavigationApplication).generatedComponent() as AppComponent).stateStackStore()
        // Start and end are the only waypoints; the remaining arguments begin empty, with
        // ListDefaults for the lists, listOf(null), false and nulls.
        store.pushState(NavigationScreenState.SelectingRoute(listOf(stop(RouteWaypointType.START, 48.137, 11.575),
            stop(RouteWaypointType.END, endLat, endLon)), ListDefaults, ListDefaults, null, ListDefaults, listOf(null), false, null, null, null))
        var page: RouteDrawerFragment? = null
        // The route drawer is a child of a top-level fragment, so children are searched; takeIf
        // waits until its view exists, and idleUntil keeps idling until the lambda returns true.
        idleUntil { page = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<RouteDrawerFragment>().firstOrNull()?.takeIf { it.view != null }; page != null }
        // page is non-null here because idleUntil only returns once the lambda has found it.
        return page!!
    }

    /** The page's route cards once the routes are shown. */
    private fun RouteDrawerFragment.routeCards(): RecyclerView {
        val routes = requireView().findViewById<RecyclerView>(R.id.uiRouteRecycler)
        // The recycler can exist before the routes arrive, so this waits until it is visible and
        // holds at least one card.
        idleUntil { routes.visibility == View.VISIBLE && routes.childCount > 0 }
        return routes
    }

    /** The planning page once it shows with [count] waypoints. */
    private fun MainActivity.planningPage(count: Int) = waitFor { supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
        .filterIsInstance<RouteDrawerFragment>().firstOrNull()?.takeIf { it.view != null && top().waypoints.size == count } }

    /** Taps the page's waypoint row [index] and picks the first place the waypoint search finds for [query]. */
    private fun MainActivity.searchWaypoint(page: RouteDrawerFragment, index: Int, query: String) {
        val rows = page.requireView().findViewById<RecyclerView>(R.id.uiDestinationsRv)
        // Tapping a row's button holder opens the waypoint search in the shared bottom sheet
        // content slot.
        waitFor { rows.getChildAt(index) }.findViewById<View>(ViewIds.uiButtonHolder).performClick()
        waitFor { (supportFragmentManager.findFragmentById(ViewIds.bottomSheetContent) as? SearchBottomSheetFragment)?.view }
            .findViewById<EditText>(ViewIds.searchEditText).apply { setText(query); onEditorAction(EditorInfo.IME_ACTION_DONE) }
        waitFor { (supportFragmentManager.findFragmentById(ViewIds.bottomSheetContent) as? SearchResultDrawerFragment)?.view }
            .let { result -> waitFor { result.findViewById<View>(R.id.uiRouteButton).takeIf { it.hasOnClickListeners() } } }.performClick()
    }

    @Test
    fun aRouteShowsItsFiguresAndStartOpensTurnByTurn() {
        standAt(48.137, 11.575)
        val page = plan(48.208, 16.373)
        val routes = page.routeCards()
        // Munich to Vienna: the router's straight run and a longer alternative
        assertEquals(2, routes.adapter!!.itemCount)
        // The first two texts of the first card are its duration and its length.
        assertEquals(listOf("3 h 57 min", "356 km"), routes.getChildAt(0).texts().take(2))
        assertEquals(listOf("Vignette", "267 km (AT)"), page.requireView().findViewById<View>(R.id.uiRouteVignette).texts().take(2))

        routes.getChildAt(0).findViewById<View>(R.id.uiRouteButtonContainer).performClick()
        // nextStartedScreen hands back the intent the tap started, which must name the
        // turn-by-turn screen.
        val started = nextStartedScreen(app)!!
        assertEquals(NavigationActivity::class.java.name, started.component!!.className)

        // the phone shows the instruction with its distance and the distance and time left, and follows the device on
        val guidance = Robolectric.buildActivity(NavigationActivity::class.java, started).setup().get().findViewById<View>(R.id.navigationView)
        // Guidance fills in asynchronously, so this waits for the first non-empty text.
        val first = waitFor { guidance.texts().takeIf { it.any(String::isNotEmpty) } }
        // The card rounds to whole kilometres and guidance shows one decimal: 355.9 km appears as
        // 356 km on the card.
        assertEquals(listOf("Head towards the destination", "355.9 km", "355.9 km · 3 h 57 min"), first)
        // A new fix between the two cities is pushed to the location listeners.
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 48.17; longitude = 14.0 })
        val later = waitFor { guidance.texts().takeIf { it != first } }
        assertEquals("Head towards the destination", later[0])
        // The instruction stays while the distance and time left change, so only the texts after
        // the first are compared.
        assertNotEquals(first.drop(1), later.drop(1))
    }

    @Test
    fun routeHereOnAGasStationPlansFromTheDevicesPosition() {
        standAt(48.137, 11.575)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The station's route button plans from wherever the device is, here the last known
        // position.
        main.stationRouteButton().performClick()

        val page = main.planningPage(2)
        assertEquals(2, page.routeCards().adapter!!.itemCount)
        // The first waypoint carries the device's position as its place.
        assertEquals(LocationWrapper(48.137, 11.575), top().waypoints.first().searchItem!!.location)
        val rows = page.requireView().findViewById<RecyclerView>(R.id.uiDestinationsRv)
        assertEquals(2, rows.childCount)
        // The row for the first waypoint is labelled as the current position instead of an
        // address.
        assertTrue("Current position" in rows.getChildAt(0).texts())
    }

    /** A station's detail on this opened map, as a list of stations opens it; its route button. */
    private fun MainActivity.stationRouteButton(): View {
        // Assigned here too so top() works in the tests that start from a station.
        store = ((application as NavigationApplication).generatedComponent() as AppComponent).stateStackStore()
        // A single station close to the start, marked as selected.
        val station = GasStationItem(LocationWrapper(48.14, 11.56), "1002", null, null, null, "Station", null, null, null, null,
            null, null, FuelType.SUPER_E10, null, "fuel", null, null, false, selected = true)
        // Opening the detail with NEW_ROUTE as tracking context is the way a list of stations
        // opens it, so its route button starts a new plan.
        store.pushState(NavigationScreenState.GasStationDetail(listOf(station), NavigationScreenState.TrackingContext.NEW_ROUTE,
            moveMapToLocation = true, poiManagerType = NavigationScreenState.PoiManagerType.POI_TYPE_MANAGER))
        // Unlike the route drawer, the detail sheet is searched among the top-level fragments.
        return waitFor { supportFragmentManager.fragments.filterIsInstance<GasStationDetailBottomSheet>().firstOrNull()?.view }
            .findViewById(R.id.uiRouteStartButton)
    }

    /** A station's route button on the opened map, with approximate location only and no fix yet. */
    private fun routeHereWithoutAFix(): View {
        // Only coarse location is granted and no position is set, so the app has no fix and has to
        // request GPS updates.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        screen = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        return screen.stationRouteButton()
    }

    @Test
    fun routeHereWithNoPositionFor30SecondsAsksForThePreciseLocation() {
        val route = routeHereWithoutAFix()
        // The TestScheduler becomes the computation scheduler before the click, so the 30-second
        // wait runs on virtual time and this test does not sleep.
        val clock = TestScheduler()
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        try {
            route.performClick()
            // The clock moves only after a GPS request exists, so the waiting has begun when the
            // time is advanced.
            waitFor { gps.getLocationRequests(LocationManager.GPS_PROVIDER).takeIf { it.isNotEmpty() } }
            // Thirty virtual seconds without a position bring up the dialog asking for the precise
            // location.
            clock.advanceTimeBy(30, TimeUnit.SECONDS)
            val dialog = waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }
            assertEquals("Precise location", dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        } finally {
            // The handler is reset even when an assertion fails, so later tests get real
            // computation schedulers.
            RxJavaPlugins.setComputationSchedulerHandler(null)
        }
    }

    @Test
    fun routeHereStopsTheGpsOnceThePositionIsFound() {
        routeHereWithoutAFix().performClick()
        waitFor { gps.getLocationRequests(LocationManager.GPS_PROVIDER).takeIf { it.isNotEmpty() } }
        // The simulated fix at the start point answers the app's pending GPS request.
        gps.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 48.137; longitude = 11.575 })
        screen.planningPage(2).routeCards()
        // An empty request list after the routes are shown means the app removed its GPS listener
        // once it had a position.
        assertEquals(emptyList<Any>(), gps.getLocationRequests(LocationManager.GPS_PROVIDER))
    }

    @Test
    fun theRouteButtonPlansToASearchedDestinationAndAnAddedStopPlansAgain() {
        standAt(52.52, 13.40)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        store = ((main.application as NavigationApplication).generatedComponent() as AppComponent).stateStackStore()
        // The home tab sheet can sit among the children or among the siblings of a top-level
        // fragment, so both managers are searched.
        waitFor { main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments + it.parentFragmentManager.fragments }
            .filterIsInstance<HomeTabBottomSheetFragment>().firstOrNull()?.view }
            .findViewById<ViewGroup>(ViewIds.uiRouteButton).getChildAt(0).performClick()
        val empty = main.planningPage(2)
        // Before the search the second row still shows the empty destination label.
        waitFor { empty.requireView().findViewById<RecyclerView>(R.id.uiDestinationsRv).getChildAt(1)?.takeIf { "Destination" in it.texts() } }

        main.searchWaypoint(empty, 1, "brandenburger")
        val page = main.planningPage(2)
        // The id is the one the local server gives the first search result.
        assertEquals("poi.brandenburger-tor", (top().waypoints[1].searchItem as LocationItem).id)
        page.routeCards()

        // The added stop goes between start and destination, which is why the second search is
        // again made on row 1.
        page.requireView().findViewById<ViewGroup>(R.id.uiAddWaypointButton).getChildAt(0).performClick()
        main.searchWaypoint(main.planningPage(3), 1, "friedrichstrasse")
        main.planningPage(3).routeCards()
        // With the start dropped, the new stop comes before the earlier destination:
        // [friedrichstrasse, brandenburger-tor].
        assertEquals(listOf("address.friedrichstrasse", "poi.brandenburger-tor"), top().waypoints.drop(1).map { (it.searchItem as LocationItem).id })
    }

    @Test
    fun startAwayFromTheStartOffersToAddItAsAStop() {
        // The device stands away from the planned start, which makes the app ask before starting
        // guidance.
        standAt(48.35, 11.78)
        val routes = plan(48.208, 16.373).routeCards()
        routes.getChildAt(0).findViewById<View>(R.id.uiRouteButtonContainer).performClick()
        idleUntil { ShadowDialog.getLatestDialog() is AlertDialog }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // generateSequence drains every started intent until none is left, so any guidance start
        // in the queue would be found.
        assertTrue(generateSequence { shadowOf(app).nextStartedActivity }.none { it.component?.className == NavigationActivity::class.java.name })
        assertEquals(listOf(RouteWaypointType.START, RouteWaypointType.INTERMEDIATE_STOP, RouteWaypointType.END),
            top().waypoints.map { it.destinationType })
    }

    @Test
    fun aChosenDepartureTimePlansAgain() {
        val page = plan(48.208, 16.373)
        // The first result must be loaded before it is kept, otherwise the next wait could match
        // the first load.
        idleUntil { top().routes is Loaded<*> }
        val first = top().routes
        val row = page.requireView().findViewById<SelectionItemView>(R.id.uiRouteTime)
        assertEquals("Now", row.subtitle)

        row.getChildAt(0).performClick()
        idleUntil { page.parentFragmentManager.findFragmentByTag("TimeSelectionBottomSheet")?.view != null }
        val sheet = page.parentFragmentManager.findFragmentByTag("TimeSelectionBottomSheet")!!.requireView()
        sheet.findViewById<View>(R.id.uiDepartureText).performClick()
        sheet.findViewById<View>(R.id.uiFinishButton).performClick()
        // !== checks identity, so the wait only ends on a new Loaded result and not on the one
        // kept before.
        idleUntil { top().routes.let { it is Loaded<*> && it !== first } }
        assertTrue(top().routes is Loaded<*> && top().routes !== first)
        // After a departure time is chosen, the row's title says Departure and its subtitle no
        // longer says Now.
        assertEquals("Departure", row.title)
        assertNotEquals("Now", row.subtitle)
    }

    @Test
    fun aDayPickedMonthsAheadKeepsItsYear() {
        val page = plan(48.208, 16.373)
        page.requireView().findViewById<SelectionItemView>(R.id.uiRouteTime).getChildAt(0).performClick()
        idleUntil { page.parentFragmentManager.findFragmentByTag("TimeSelectionBottomSheet")?.view != null }
        val sheet = page.parentFragmentManager.findFragmentByTag("TimeSelectionBottomSheet") as TimeSelectionBottomSheet
        val days = sheet.requireView().findViewById<RecyclerView>(R.id.uiDayRecycler)
        days.smoothScrollToPosition(days.adapter!!.itemCount - 1) // towards the last day offered, 180 days ahead
        // Waits for up to 101 looper steps of 100 ms until the scroll has settled on a departure
        // date.
        for (i in 0..100) if (sheet.selectedDate !is RouteTime.Departure) shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
        // the rows run from a week ago on, one a day
        assertEquals(LocalDate.now().plusDays((days.adapter as ItemPickerAdapter).selectedIndex - 7L), sheet.selectedDate.getTime().toLocalDate())
    }

    @Test
    fun theTimeSheetOpenWhileTheScreenTurnsDoesNotCrashTheApp() {
        val page = plan(48.208, 16.373)
        page.requireView().findViewById<SelectionItemView>(R.id.uiRouteTime).getChildAt(0).performClick()
        idleUntil { page.parentFragmentManager.findFragmentByTag("TimeSelectionBottomSheet")?.view != null }
        // recreate destroys and rebuilds the activity as a rotation would, with the time sheet
        // still open.
        host.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        // Top-level fragments and their children are both checked; the test expects no time sheet
        // to be added after the rebuild.
        assertEquals(null, host.get().supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments + it }
            .firstOrNull { it is TimeSelectionBottomSheet && it.isAdded })
    }

    @Test
    fun aSavedRouteShowsAsSaved() {
        val page = plan(48.208, 16.373).apply { routeCards() }
        // The favorite button opens a prompt for the route's name.
        page.requireView().findViewById<ViewGroup>(R.id.uiEditFavoriteRouteButton).getChildAt(0).performClick()
        val prompt = waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        prompt.findViewById<SearchEditView>(ViewIds.uiCustomText).searchText = "To Vienna"
        prompt.findViewById<View>(ViewIds.uiConfirmButton).performClick()
        // The saved-route pill only becomes visible once the route is stored, and its title is the
        // name typed in.
        val saved = waitFor { page.requireView().findViewById<GrayPillButton>(R.id.uiRouteFavoriteButton).takeIf { it.visibility == View.VISIBLE } }
        assertEquals("To Vienna", saved.title)
    }

    @Test
    fun alongTheRouteListsTheStationsOnTheRouteAFilterChangeListsOthersAndItsXLeadsBack() {
        val page = plan(48.208, 16.373).apply { routeCards() }
        page.requireView().findViewById<ViewGroup>(R.id.uiAlongTheRouteButton).getChildAt(0).performClick()
        val sheet = waitFor { (screen.supportFragmentManager.findFragmentById(ViewIds.bottomSheetContent) as? CorridorSearchBottomSheet)?.view }
        val list = sheet.findViewById<RecyclerView>(ViewIds.uiPoiRv)
        val listed = waitFor { (list.adapter as ItemsAdapter).getItems().takeIf { it.isNotEmpty() } }
        // Sorted because only the set of stations on the route is checked, not their order.
        assertEquals(listOf("BPD_gs-1", "BPD_gs-2"), listed.map { (it as LocationItem).id }.sorted())

        // the sheet's filter button opens the filter screen, where the user turns charging on and gas stations off and goes back
        sheet.findViewById<ViewGroup>(ViewIds.uiFilterSwitch).getChildAt(0).performClick()
        // The map is paused before the filter screen is built and stopped after it, in the order
        // Android uses when one activity opens another.
        host.pause()
        val filter = Robolectric.buildActivity(CorridorFilterActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        host.stop()
        val filters = filter.get().supportFragmentManager.findFragmentById(ViewIds.uiCorridorFilterNavHost)!!.childFragmentManager.primaryNavigationFragment!!
        listOf(ViewIds.uiChargingStationsSwitch, ViewIds.uiGasStationsSwitch)
            .forEach { filters.requireView().findViewById<View>(it).findViewById<View>(ViewIds.uiSwitch).performClick() }
        filter.pause()
        // Coming back mirrors that order: the filter pauses, the map restarts and resumes, then
        // the filter is stopped and destroyed.
        host.restart().resume()
        filter.stop().destroy()
        // The list can still hold the old stations right after resuming, so this waits until no
        // gas station ids remain.
        val relisted = waitFor { (list.adapter as ItemsAdapter).getItems().map { (it as LocationItem).id }.takeIf { it.none { id -> id.startsWith("BPD_gs") } } }
        assertEquals(listOf("ch-101", "ch-102"), relisted.sorted())

        // the corridor list's X leads back to the route drawer
        sheet.findViewById<View>(ViewIds.uiCloseIcon).performClick()
        // Closing the corridor list pops back to the planning state, and its page must show again
        // with both waypoints.
        waitFor { store.topState as? NavigationScreenState.SelectingRoute }
        screen.planningPage(2)
    }

    @Test
    fun backFromTheWaypointSearchShowsTheRoutesAgain() {
        val page = plan(48.208, 16.373).apply { routeCards() }
        page.requireView().findViewById<RecyclerView>(R.id.uiDestinationsRv).getChildAt(1).findViewById<View>(ViewIds.uiButtonHolder).performClick()
        waitFor { (screen.supportFragmentManager.findFragmentById(ViewIds.bottomSheetContent) as? SearchBottomSheetFragment)?.view }
        // Back closes the waypoint search; the routes found before must still be shown, not
        // reloaded or lost.
        screen.onBackPressedDispatcher.onBackPressed()
        screen.planningPage(2).routeCards()
        // The state's text is the failure message, so a failure shows what the routes held
        // instead.
        assertTrue(top().routes.toString(), top().routes is Loaded<*>)
    }

    @Test
    fun aRouteLinkThatOpensTheAppPlansWithItsOptions() {
        // the terms were accepted and the onboarding passed on an earlier start
        Robolectric.buildActivity(TosActivity::class.java).setup().apply {
            get().findViewById<CheckBox>(ViewIds.uiOnboardingTosAcceptCheckbox).isChecked = true
            get().findViewById<View>(ViewIds.uiConfirm).performClick()
            // Reading the next started screen takes the intent the terms screen started off the
            // queue, so the link loop below does not pick it up.
            nextStartedScreen(app)
        }.pause().stop().destroy()
        // With every onboarding step marked as shown, the chain of screens started from the link
        // leads to the map.
        OnboardingStore(app, CoreApiProvider.getInstance().moshi).apply { setIntroShown(true); setTrafficDataShown(true); setPermissionScreenShown(true); setLoginShown(true) }

        // the link, delivered to the screen the manifest names for it; then each screen the app starts, up to the map
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://localhost/route?waypoint1=48.137,11.575&waypoint2=48.208,16.373&avoid=highways,ferries"))
        // The package manager resolves the link to the activity the manifest registers for it, and
        // the intent is sent to that class.
        var intent: Intent? = link.setClassName(app, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)
        var opened: Activity? = null
        // Each screen is built from the intent the previous one started, until the map itself is
        // built.
        while (opened !is MainActivity) {
            @Suppress("UNCHECKED_CAST")
            opened = Robolectric.buildActivity(Class.forName(intent!!.component!!.className) as Class<Activity>, intent).setup().get()
            intent = nextStartedScreen(app)
        }
        store = ((opened.application as NavigationApplication).generatedComponent() as AppComponent).stateStackStore()
        val planned = waitFor { (store.topState as? NavigationScreenState.SelectingRoute)?.takeIf { it.routes is Loaded<*> } }
        // avoid=highways,ferries in the link turns on both motorway and ferry avoidance.
        assertEquals(true to true, planned.routeOptions!!.avoidMotorways to planned.routeOptions!!.avoidFerries)
    }

    @Test
    fun anUnroutablePlanShowsTheRoutingError() {
        // Start and end are the same point, for which the server finds no route.
        val error = plan(48.137, 11.575).requireView().findViewById<View>(R.id.uiErrorView)
        idleUntil { error.visibility == View.VISIBLE }
        assertTrue(error.texts().toString(), "No route found" in error.texts())
    }
}
