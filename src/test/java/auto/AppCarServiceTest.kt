package auto

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import androidx.car.app.connection.CarConnection
import org.robolectric.shadows.ShadowContentResolver
import android.content.Context
import android.location.LocationManager
import android.location.Location
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import androidx.car.app.model.ListTemplate
import androidx.car.app.model.MessageTemplate
import androidx.car.app.model.Row
import androidx.car.app.navigation.model.PlaceListNavigationTemplate
import androidx.car.app.testing.TestCarContext
import androidx.car.app.testing.TestScreenManager
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.di3.AppComponent
import app.geo.LatLon
import app.location.RouteStop
import app.route.state2.NavigationScreenState
import app.route.state2.RouteAction
import auto.onboarding.AndroidAutoOnboardingScreen
import auto.screens.ErrorMessageScreen
import com.mapbox.api.directions.v5.models.DirectionsRoute
import de.renmeno.mobile.core.CoreApiProvider
import de.renmeno.mobile.navigation.AppStartRunner
import de.renmeno.mobile.navigation.MainActivity
import de.renmeno.mobile.navigation.NavigationApplication
import de.renmeno.mobile.navigation.idleUntil
import de.renmeno.mobile.navigation.R
import de.renmeno.mobile.navigation.nextStartedScreen
import de.renmeno.mobile.navigation.waitFor
import de.renmeno.mobile.navigation.ui.route.planRoute
import backend.BackendServer
import de.renmeno.mobile.navigation.ui.navigation.NavigationActivity
import de.renmeno.mobile.navigation.ui.onboarding.StartActivity
import de.renmeno.mobile.navigation.ui.onboarding.TosActivity
import de.renmeno.mobile.navigation_auto.service.AutoService
import de.renmeno.mobile.navigationcomponent.NavigationRouter
import de.renmeno.mobile.navigationcomponent.NavigationScreen
import de.renmeno.mobile.navigationcomponent.RouteInfo
import navigation.tunnel.SharedRoutePayload
import onboarding.OnboardingStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import screen.placelist.PlaceListScreen

/** The car app in the running app: the service takes its component from the app's graph, and the car hands work back to the phone. */
@RunWith(AppStartRunner::class)
@Config(application = NavigationApplication::class)
class AppCarServiceTest {
    private val app = ApplicationProvider.getApplicationContext<NavigationApplication>()
    private val graph get() = app.generatedComponent() as AppComponent
    private val carContext = TestCarContext.createCarContext(app)
    private val screens get() = carContext.getCarService(TestScreenManager::class.java)

    @After
    fun stop() {
        carContext.lifecycleOwner.registry.currentState = Lifecycle.State.DESTROYED
    }

    private fun startSession() {
        carContext.openSession(Robolectric.setupService(AutoService::class.java))
    }

    /** The head unit's connection as the car app library reads it from the host: an Android Auto (projection) connection. */
    private fun connectCar() {
        ShadowContentResolver.registerProviderInternal("androidx.car.app.connection", object : ContentProvider() {
            override fun onCreate() = true
            override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
                MatrixCursor(arrayOf("CarConnectionState")).apply { addRow(arrayOf(CarConnection.CONNECTION_TYPE_PROJECTION)) }
            override fun getType(uri: Uri): String? = null
            override fun insert(uri: Uri, values: ContentValues?): Uri? = null
            override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
            override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
        })
        app.sendBroadcast(Intent("androidx.car.app.connection.action.CAR_CONNECTION_UPDATED"))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The car's setup gate once it shows its answer: it is pushed on the background setup check's answer and loads until its own check answers. */
    private fun setupGate() = waitFor { ((screens.top as? AndroidAutoOnboardingScreen)?.onGetTemplate() as MessageTemplate?)?.takeIf { it.actions.isNotEmpty() } }

    @Test
    fun theCarSessionRunsOnTheAppsGraphAndWaitsForThePhoneSetup() {
        startSession()
        val setup = setupGate()
        assertTrue(screens.screensPushed.first() is PlaceListScreen)
        assertEquals("Setup needed", setup.title.toString())
    }

    /** The phone's setup: terms accepted, onboarding steps passed, consent answered, precise location on. */
    private fun finishPhoneSetup() {
        val screen = Robolectric.buildActivity(TosActivity::class.java).setup()
        val tos = screen.get()
        tos.findViewById<CheckBox>(tos.resources.getIdentifier("uiOnboardingTosAcceptCheckbox", "id", tos.packageName)).isChecked = true
        tos.findViewById<android.view.View>(tos.resources.getIdentifier("uiConfirm", "id", tos.packageName)).performClick()
        nextStartedScreen(app)
        screen.pause().stop() // the next screen covers the terms
        OnboardingStore(app, CoreApiProvider.getInstance().moshi).apply { setIntroShown(true); setTrafficDataShown(true); setPermissionScreenShown(true); setLoginShown(true) }
        app.getSharedPreferences("cmp_consent", Context.MODE_PRIVATE).edit().putStringSet("vendors", emptySet()).commit()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
    }

    @Test
    fun theCarGatesSetupOpensTheOnboardingWhichStaysWhileTheCarRuns() {
        connectCar()
        startSession()
        val gate = setupGate()
        gate.actions.single().onClickDelegate!!.sendClick(object : androidx.car.app.OnDoneCallback {})

        // the phone's launcher screen opens, moves on to the terms, and neither is closed by the running car
        val launch = nextStartedScreen(app)!!
        assertEquals(StartActivity::class.java.name, launch.component!!.className)
        Robolectric.buildActivity(StartActivity::class.java, launch).setup()
        val terms = nextStartedScreen(app)!!
        assertEquals(TosActivity::class.java.name, terms.component!!.className)
        val tos = Robolectric.buildActivity(TosActivity::class.java, terms).setup().get()
        repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        assertTrue(!tos.isFinishing)
        assertEquals(null, ShadowToast.getTextOfLatestToast()) // no "Use the Android Auto screen"
    }

    /** The titles of the car's search category list at [row] (Search → category), loaded around the car's position in Munich. */
    private fun carSearchList(row: Int): List<String> {
        val server = BackendServer.start(8470)
        try {
            finishPhoneSetup()
            startSession()
            val done = object : androidx.car.app.OnDoneCallback {}
            fun openRow(index: Int) = when (val template = screens.top.onGetTemplate()) {
                is ListTemplate -> template.singleList ?: template.sectionedLists.first().itemList
                else -> (template as PlaceListNavigationTemplate).itemList!!
            }.items[index].let { (it as Row).onClickDelegate!!.sendClick(done); shadowOf(Looper.getMainLooper()).idle() }
            openRow(0) // "Search"
            openRow(row)
            val here = android.location.Location(LocationManager.GPS_PROVIDER).apply { latitude = 48.1372; longitude = 11.5755 }
            val list = waitFor {
                // the car's GPS keeps sending fixes while the list waits for one
                shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(here)
                (screens.top.onGetTemplate() as ListTemplate).takeIf { !it.isLoading }
            }
            return list.singleList!!.items.map { (it as Row).title.toString() }
        } finally {
            server.stop()
        }
    }

    @Test
    fun theCarsGasStationSearchListsTheStationsAroundTheCar() {
        // the stations of the price list around the car, cheapest Super E10 first
        assertEquals(listOf("Shell", "Jet", "Aral", "Esso"), carSearchList(0))
    }

    @Test
    fun theCarsChargingSearchListsTheChargersAroundTheCar() {
        // the chargers of the POI index around the car, nearest first
        assertEquals(listOf("Charging Marienplatz", "Charging Karlsplatz"), carSearchList(1))
    }

    @Test
    fun aNavigationTheCarCannotGuideIsHandedToThePhoneOnClose() {
        finishPhoneSetup()
        connectCar()
        // a bicycle navigation handed to the car from the phone
        val route = RouteInfo(emptyArray(), DirectionsRoute.builder().distance(1200.0).duration(300.0).build())
        val navigation = SharedRoutePayload.SharedNavigation(route, null,
            SharedRoutePayload.SharedRoute(emptyList(), NavigationRouter.RouteOptions(profile = NavigationRouter.RouteProfile.BICYCLE)))
        graph.routeTransferService().send(navigation)
        startSession()
        // the app clears the shared state in the background while it sees the car app not running yet, so the phone sends again until the car takes it
        val alert = waitFor { screens.top as? ErrorMessageScreen ?: null.also { graph.routeTransferService().send(navigation) } }.onGetTemplate() as MessageTemplate
        alert.actions.first().onClickDelegate!!.sendClick(object : androidx.car.app.OnDoneCallback {})

        // the phone takes the navigation: the route on its state stack, the guidance screen started on top of the map
        assertEquals(NavigationActivity::class.java.name, nextStartedScreen(app)!!.component!!.className)
        assertEquals(MainActivity::class.java.name, nextStartedScreen(app)!!.component!!.className)
        assertEquals(route, (graph.stateStackStore().topState as NavigationScreenState.SelectingRoute).selected!!.route)
    }

    @Test
    fun aCarConnectingWhileThePhoneGuidesShowsTheGuidance() {
        val server = BackendServer.start(8470)
        try {
            finishPhoneSetup()
            shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER,
                Location(LocationManager.GPS_PROVIDER).apply { latitude = 48.137; longitude = 11.575 })
            // planned on the map from the device's position, and started
            val map = Robolectric.buildActivity(MainActivity::class.java).setup()
            val main = map.get()
            main.actionDispatcher.dispatch(RouteAction.SelectStopEvent.create(true, RouteStop.createFromLocation(LatLon(48.208, 16.373), null, null)))
            val start = waitFor { main.findViewById<RecyclerView>(R.id.uiRouteRecycler)?.getChildAt(0)?.findViewById<View>(R.id.uiRouteButtonContainer) }
            start.performClick()
            map.pause().stop() // the guidance covers the map
            Robolectric.buildActivity(NavigationActivity::class.java, nextStartedScreen(app)).setup()

            connectCar()
            startSession()
            waitFor { screens.top as? NavigationScreen }
        } finally {
            server.stop()
        }
    }

    @Test
    fun aGuidanceOnThePhoneIsHandedToTheCarWhenTheCarAppRuns() {
        val server = BackendServer.start()
        try {
            planRoute(app, server)
            val guidance = Robolectric.buildActivity(NavigationActivity::class.java).setup().get()
            assertTrue(!guidance.isFinishing)
            connectCar()
            startSession()
            idleUntil { guidance.isFinishing }

            // the phone's guidance hands its session to the car and ends, its route planning cleared
            assertTrue(guidance.isFinishing)
            assertTrue(graph.stateStackStore().stack.single() is NavigationScreenState.HomeState)
        } finally {
            server.stop()
        }
    }
}
