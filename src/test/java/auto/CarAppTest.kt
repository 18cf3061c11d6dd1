/*
 * Runs the car app end to end on Robolectric and the car app library's test host. Each test
 * instance builds a fresh BackendServer and a CarGraph over it, and installs the graph in App so
 * that AutoService can build its component from it. A test usually calls finishPhoneSetup before
 * startSession, because a session opened over an unfinished setup puts the setup gate over its
 * menu. The test then clicks through the templates the screens return. Network and location work
 * is awaited with waitFor, which polls while the main looper idles. After each test the car
 * context is destroyed and the server stopped.
 */
package auto

import android.Manifest
import android.app.Application
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.content.Intent
import android.os.Looper
import android.net.Uri
import androidx.car.app.AppManager
import androidx.car.app.CarContext
import androidx.car.app.navigation.model.RoutePreviewNavigationTemplate
import androidx.car.app.navigation.model.NavigationTemplate
import androidx.car.app.navigation.model.RoutingInfo
import app.routepreview.RoutePreviewScreen
import androidx.car.app.ScreenManager
import androidx.car.app.SurfaceContainer
import androidx.car.app.OnDoneCallback
import androidx.car.app.serialization.Bundleable
import androidx.car.app.model.DistanceSpan
import androidx.car.app.model.Distance
import androidx.car.app.model.GridItem
import androidx.car.app.model.GridTemplate
import androidx.car.app.model.Item
import androidx.car.app.model.ListTemplate
import androidx.car.app.model.SearchTemplate
import androidx.car.app.model.Template
import androidx.car.app.model.MessageTemplate
import androidx.car.app.model.Row
import androidx.car.app.navigation.model.PlaceListNavigationTemplate
import androidx.car.app.testing.SessionController
import androidx.car.app.testing.TestAppManager
import androidx.car.app.testing.TestCarContext
import androidx.car.app.testing.TestScreenManager
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ApplicationProvider
import app.di3.AutoServiceComponentImpl
import app.legal.LegalDocumentsLoader
import app.geo.BoundingBox
import java.time.Duration
import auto.onboarding.AndroidAutoOnboardingScreen
import auto.screens.ErrorMessageScreen
import vehicle.VehicleType
import couchbase.favorites.FavoriteType
import de.renmeno.mobile.navigation_shared.logic.couchbase.datasources.CouchbaseFavorite
import de.renmeno.mobile.navigation_shared.util.location.LocationWrapper
import backend.BackendServer
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import de.renmeno.mobile.navigation_auto.service.AutoService
import javax.inject.Provider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import screen.placelist.PlaceListScreen

/** The car app on the car app library's test host: the service's session, its screens and what they show. */
@RunWith(RobolectricTestRunner::class)
@Config(application = CarAppTest.App::class)
class CarAppTest {
    /** The application as AutoService looks up its component: the app's graph hands out the car app's component. */
    class App : Application(), GeneratedComponentManager<Any> {
        /**
         * Read only when AutoService asks for a component builder, so it must be assigned before
         * any session opens; the test's graph field assigns it when the test instance is created.
         */
        lateinit var graph: AutoServiceComponentImpl.AppDependencies
        /**
         * A new holder object is made on each call; it implements AutoService.ComponentHolder, so
         * the service reaches a component builder through the application.
         */
        override fun generatedComponent(): Any = object : GeneratedComponent, AutoService.ComponentHolder {
            // Each get builds a new AutoServiceComponentImpl.Builder over the same graph, so all
            // car components share the state CarGraph keeps in its fields.
            override fun getComponent() = Provider<app.service.AutoServiceComponent.Builder> { AutoServiceComponentImpl.Builder(graph) }
        }
    }

    private val app: App = ApplicationProvider.getApplicationContext()
    /**
     * JUnit creates one test instance per test method, so each test starts its own server and
     * builds its own graph over it.
     */
    private val server = BackendServer.start()
    /**
     * Assigning app.graph while the instance is built makes the graph available before
     * startSession sets up the service.
     */
    private val graph = CarGraph(app, server).also { app.graph = it }
    private val carContext = TestCarContext.createCarContext(app)
    /**
     * A getter, so the screen manager is fetched on every read and top, screensPushed and
     * screensRemoved reflect the current stack.
     */
    private val screens get() = carContext.getCarService(TestScreenManager::class.java)
    /**
     * The shadow of the system LocationManager is used to switch location on, set a last known fix
     * and push fresh fixes.
     */
    private val locations = shadowOf(app.getSystemService(LocationManager::class.java))
    /**
     * A position in Berlin used as the last known location and as the fresh fix for route starts;
     * the Berlin search and route distances below are measured from it.
     */
    private val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 52.52; longitude = 13.40 }
    /**
     * Assigned by startSession; the quit test hands the stop intent to this instance, so it must
     * be the service of the current session.
     */
    private lateinit var service: AutoService

    /**
     * Destroying the car context's lifecycle ends the screens' work before the server goes away.
     */
    @After
    fun stop() {
        // the host closes the session: its screens' work (location requests, route requests) ends with it
        carContext.lifecycleOwner.registry.currentState = Lifecycle.State.DESTROYED
        // Stopped last, after the session's screens are destroyed.
        server.stop()
    }

    /**
     * Runs the main looper twenty times with 10 ms sleeps, about 200 ms in all, so results posted
     * by background threads during a sleep are run by the next idle.
     */
    private fun idle() = repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }

    /** The host binds the service, opens a session with the given intent and hands it the map surface. */
    private fun startSession(intent: Intent = Intent()): SessionController {
        // Each call sets up a new service instance and replaces the one held in service.
        service = Robolectric.setupService(AutoService::class.java)
        // The idle lets the session push its first screens and start their work before the test
        // reads the stack.
        return carContext.openSession(service, intent).also { idle() }
    }

    /** The phone's setup done: terms accepted, onboarding steps passed, consent answered, precise location on. */
    private fun finishPhoneSetup() {
        // Preloads the legal documents through graph.legal, the same repository the graph passes
        // to the onboarding router.
        LegalDocumentsLoader(graph.legal).preloadDocuments()
        // Marks all four onboarding steps as shown in the OnboardingStore that the graph also
        // hands to the onboarding router.
        graph.steps.run { setIntroShown(true); setTrafficDataShown(true); setPermissionScreenShown(true); setLoginShown(true) }
        // commit writes synchronously, so the empty vendor set is in the preferences before the
        // session starts.
        app.getSharedPreferences("cmp_consent", Context.MODE_PRIVATE).edit().putStringSet("vendors", emptySet()).commit()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        locations.setLocationEnabled(true)
        // A last known fix gives screens a position before any simulated update arrives.
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix)
    }

    @Test
    fun sessionShowsTheMenuAndWaitsForThePhoneSetup() {
        startSession()
        val root = screens.screensPushed.first() as PlaceListScreen
        val menu = root.onGetTemplate() as PlaceListNavigationTemplate
        assertEquals(listOf("Search", "Favorites", "Settings", "Quit"), menu.itemList!!.items.map { (it as Row).title.toString() })
        // the phone's onboarding is not done: the car waits for it
        val gate = screens.top as AndroidAutoOnboardingScreen
        assertEquals("Setup needed", (gate.onGetTemplate() as MessageTemplate).title.toString())

        // Setup is finished only after the session has started, so the gate must notice the change
        // by itself.
        finishPhoneSetup()
        // Advancing the main looper's clock by five seconds runs the gate's time-based work; the
        // gate is expected to be gone afterwards, leaving the menu on top.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        idle()
        assertEquals(root, screens.top)
    }

    /** Waits for work on other threads (network) while the main looper runs. */
    private fun waitFor(condition: () -> Boolean) {
        // Checks up to 300 times with an idle of about 200 ms between checks, so a minute passes
        // before the AssertionError; return leaves waitFor itself, because repeat's lambda is
        // inline.
        repeat(300) { if (condition()) return; idle() }
        throw AssertionError("timed out")
    }

    @Test
    fun navigateToAnAddressGeocodesItAndPreviewsTheRoutes() {
        finishPhoneSetup()
        // ACTION_NAVIGATE with a geo query: the session geocodes the query text and pushes a route
        // preview.
        startSession(Intent(CarContext.ACTION_NAVIGATE, Uri.parse("geo:0,0?q=berlin")))
        waitFor { screens.top is RoutePreviewScreen }
        locations.simulateLocation(fix) // the route starts at a fresh fix
        // itemList stays null until the routes from the fresh fix have arrived.
        waitFor { (screens.top.onGetTemplate() as RoutePreviewNavigationTemplate).itemList != null }
        val preview = screens.top.onGetTemplate() as RoutePreviewNavigationTemplate
        val rows = preview.itemList!!.items.map { it as Row }
        // Each row title must carry exactly one DistanceSpan; single() fails if a row has none or
        // several.
        val km = rows.map { row -> row.title!!.spans.map { it.carSpan }.filterIsInstance<DistanceSpan>().single().distance.displayDistance }
        // to the geocoded city centre 0.7 km away, and the routing's longer alternative
        assertEquals(0.74, km[0], 0.01)
        // The second row is the alternative route, so its distance must exceed the first row's.
        assertTrue(km[1] > km[0])
        assertTrue(rows[0].texts.single().toString().startsWith("Arrival"))
    }

    /**
     * Ignores the host's response, because the tests read the outcome from the screen stack
     * instead.
     */
    private val done = object : OnDoneCallback {
        override fun onSuccess(response: Bundleable?) {}
        override fun onFailure(response: Bundleable) {}
    }

    /**
     * Clicks a row and idles so the screen the click pushes is on top before the next read; a
     * non-Row item fails the cast.
     */
    private fun click(item: Item?) { (item as Row).onClickDelegate!!.sendClick(done); idle() }

    /**
     * Collects rows from three kinds of template: a ListTemplate's single list or else its first
     * section, a SearchTemplate's list, and otherwise a PlaceListNavigationTemplate, so any other
     * template throws ClassCastException.
     */
    private fun rows(template: Template) = when (template) {
        is ListTemplate -> (template.singleList ?: template.sectionedLists.first().itemList).items
        is SearchTemplate -> template.itemList!!.items
        else -> (template as PlaceListNavigationTemplate).itemList!!.items
    }.map { it as Row }

    private fun rowTitles(template: Template) = rows(template).map { it.title.toString() }

    @Test
    fun searchListsPlacesFromTheGeocodingAndAPickPreviewsTheRoutes() {
        finishPhoneSetup()
        startSession()
        click(rows(screens.top.onGetTemplate()).first()) // "Search"
        val categories = screens.top.onGetTemplate() as ListTemplate
        assertEquals(listOf("Gas stations", "Charging stations"), rowTitles(categories))
        categories.actionStrip!!.actions.single().onClickDelegate!!.sendClick(done) // the keyboard
        idle()

        (screens.top.onGetTemplate() as SearchTemplate).searchCallbackDelegate.sendSearchTextChanged("unter den linden", done)
        // The search runs in the background, and isLoading stays true until its results are in.
        waitFor { !(screens.top.onGetTemplate() as SearchTemplate).isLoading }
        val results = rows(screens.top.onGetTemplate())
        assertEquals(listOf("Unter den Linden 10"), results.map { it.title.toString() })
        assertEquals("742 m·Berlin", results.single().texts.single().toString()) // distance from the car, city
        click(results.first())
        // No wait is needed here, because click already idled after the pick.
        assertTrue(screens.top is RoutePreviewScreen)
    }

    @Test
    fun gasStationsAroundTheCarAreListedCheapestOrNearestFirstAndChargersNearestFirst() {
        finishPhoneSetup()
        startSession()
        click(rows(screens.top.onGetTemplate()).first()) // "Search"
        click(rows(screens.top.onGetTemplate()).first()) // "Gas stations"
        // A position in Munich, away from the Berlin fix; the station and charger lists load
        // around it.
        locations.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 48.1372; longitude = 11.5755 })
        waitFor { !(screens.top.onGetTemplate() as ListTemplate).isLoading }
        val list = screens.top.onGetTemplate() as ListTemplate
        assertEquals("Gas stations (Super E10)", list.title.toString())
        // the stored fuel type's prices, cheapest first; Esso has none
        assertEquals(listOf("Shell", "Jet", "Aral", "Esso"), rowTitles(list))
        assertTrue(rows(list).first().texts[1].toString().startsWith("Super E10 · "))
        list.actionStrip!!.actions.last().onClickDelegate!!.sendClick(done) // sort by distance
        // Sorting by distance reorders the same four stations, and it completes asynchronously, so
        // the test polls for the new order.
        waitFor { rowTitles(screens.top.onGetTemplate()) == listOf("Aral", "Esso", "Shell", "Jet") }

        // Popping returns to the search categories, where row 1 is "Charging stations".
        screens.pop()
        click(rows(screens.top.onGetTemplate())[1]) // "Charging stations"
        waitFor { !(screens.top.onGetTemplate() as ListTemplate).isLoading }
        assertEquals(listOf("Charging Marienplatz", "Charging Karlsplatz"), rowTitles(screens.top.onGetTemplate())) // nearest first
    }

    @Test
    fun aRouteForAVehicleTheCarCannotGuideAsksAndSwitchesToTheCarOnConfirm() {
        finishPhoneSetup()
        graph.routeOptionsRepository().setVehicleType(VehicleType.BICYCLE) // chosen on the phone
        startSession(Intent(CarContext.ACTION_NAVIGATE, Uri.parse("geo:0,0?q=berlin")))
        // The saved bicycle vehicle type makes the car ask before routing instead of previewing.
        waitFor { screens.top is ErrorMessageScreen }
        val alert = screens.top.onGetTemplate() as MessageTemplate
        assertEquals("Other vehicle", alert.title.toString())
        assertEquals(listOf("Cancel", "Route for car"), alert.actions.map { it.title.toString() })
        alert.actions.last().onClickDelegate!!.sendClick(done)
        // The alert is removed once "Route for car" is confirmed.
        waitFor { screens.screensRemoved.isNotEmpty() }
        // blockingFirst reads the vehicle type the repository currently holds, which the car
        // switched to CAR.
        assertEquals(VehicleType.CAR, graph.routeOptionsRepository().observeVehicleType().blockingFirst())
    }

    @Test
    fun settingsShowTheVersionAndQuitEndsTheCarApp() {
        finishPhoneSetup()
        startSession()
        click(rows(screens.top.onGetTemplate())[2]) // "Settings"
        val settings = rowTitles(screens.top.onGetTemplate())
        // A settings row starts with the app's version text.
        assertTrue(settings.any { it.startsWith("Version 5.1.3") })
        click(rows(screens.top.onGetTemplate()).single { it.title.toString() == "Quit" })

        // the session is shut down and the service is asked to stop, which finishes the car app
        val stop = shadowOf(app).nextStartedService
        assertEquals(AutoService::class.java.name, stop.component!!.className)
        service.onStartCommand(stop, 0, 2)
        // Handling the intent finishes the car app and clears the service's foreground flag.
        assertTrue(carContext.hasCalledFinishCarApp())
        assertFalse(AutoService.getForegroundState().value)
    }

    @Test
    fun aFavoriteAddressStartsARoutePreviewAndItsStartTheGuidance() {
        finishPhoneSetup()
        // blockingAwait makes sure the favourite is stored before the session opens its favourites
        // list.
        graph.favorites.addFavorite(CouchbaseFavorite("office", "Unter den Linden 10", "Office", FavoriteType.SEARCH_RESULT,
            null, null, null, LocationWrapper(52.5169, 13.3903), null)).blockingAwait()
        startSession()
        click(rows(screens.top.onGetTemplate())[1]) // "Favorites"
        val categories = (screens.top.onGetTemplate() as GridTemplate).singleList!!.items.map { it as GridItem }
        assertEquals(listOf("Gas stations", "Charging stations", "Addresses", "Routes"), categories.map { it.title.toString() })
        // Grid items are clicked directly, because the click helper expects a Row.
        categories[2].onClickDelegate!!.sendClick(done)
        idle()
        waitFor { !(screens.top.onGetTemplate() as ListTemplate).isLoading }
        assertEquals(listOf("Office"), rowTitles(screens.top.onGetTemplate()))

        click(rows(screens.top.onGetTemplate()).single())
        waitFor { screens.top is RoutePreviewScreen }
        locations.simulateLocation(fix)
        waitFor { (screens.top.onGetTemplate() as RoutePreviewNavigationTemplate).itemList != null }

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)) // the camera settles: the routes are drawn
        // start: the car guides along the previewed route from the car's position
        (screens.top.onGetTemplate() as RoutePreviewNavigationTemplate).navigateAction!!.onClickDelegate!!.sendClick(done)
        // navigationInfo stays null until guidance has a route to describe.
        waitFor { (screens.top.onGetTemplate() as? NavigationTemplate)?.navigationInfo != null }
        val info = (screens.top.onGetTemplate() as NavigationTemplate).navigationInfo as RoutingInfo
        // the route's first maneuver and the 740 m to go on it
        assertEquals("Head towards the destination", info.currentStep!!.cue.toString())
        assertEquals(Distance.UNIT_METERS, info.currentDistance!!.displayUnit)
        // Allows 10 m of difference from the expected 740 m.
        assertEquals(740.0, info.currentDistance!!.displayDistance, 10.0)

        // ending the guidance brings the car back to its menu
        (screens.top.onGetTemplate() as NavigationTemplate).actionStrip!!.actions.first().onClickDelegate!!.sendClick(done)
        waitFor { screens.top is PlaceListScreen }
    }

    @Test
    fun aChargingListThatCannotLoadShowsItsErrorToastOnce() {
        finishPhoneSetup()
        startSession()
        server.stop() // no connection
        click(rows(screens.top.onGetTemplate()).first()) // "Search"
        click(rows(screens.top.onGetTemplate())[1]) // "Charging stations"
        waitFor { !(screens.top.onGetTemplate() as ListTemplate).isLoading }
        // Asking for the template again must not show the error again: exactly one toast is
        // recorded.
        screens.top.onGetTemplate() // the host draws the list again
        assertEquals(1, (carContext.getCarService(AppManager::class.java) as TestAppManager).toastsShown.size)
    }
}
