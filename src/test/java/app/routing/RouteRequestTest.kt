/*
 * Tests the app's routing layer against a local BackendServer. router() points an
 * EndpointsConfigManager at the server's URLs and builds a NavigationRouter from its
 * navigation_url. calculate() runs RouteCalculator over that router for the given stops and
 * options. Tests check the route figures, stored route options, the error kinds, guidance start,
 * corridor search on apim_url and per-country tolls. Each test instance starts its own server, and
 * @After stops it.
 */
package app.routing

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.squareup.moshi.Moshi
import core.ConfigDatabase
import core.EndpointsConfigManager
import core.EndpointsConfigStore
import de.renmeno.mobile.core.config.EndpointsConfig
import de.renmeno.mobile.core.config.Environments
import de.renmeno.mobile.navigation_shared.util.location.LocationWrapper
import de.renmeno.mobile.navigationcomponent.NavigationRouter
import de.renmeno.mobile.navigationcomponent.RouteError
import de.renmeno.mobile.navigationcomponent.RouteException
import kotlinx.coroutines.runBlocking
import navigation.tunnel.RouteOptionsRepository2
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.mapbox.services.android.navigation.ui.v5.NavigationViewModel
import de.renmeno.mobile.navigationcomponent.NavigationViewFragment
import org.robolectric.Robolectric
import api.adapters.SingleToListAdapter
import app.service.ServiceLocator
import app.traffic.TrafficFilterType
import de.renmeno.mobile.navigation.business.corridorSearch.CorridorSearchRepository
import fuel.FuelType
import javax.inject.Provider
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import vehicle.VehicleType

/** Route requests through the app's routing layer, answered by the local routing replacement. */
@RunWith(RobolectricTestRunner::class)
class RouteRequestTest {
    /**
     * JUnit creates a new instance per test method, so every test gets a fresh server.
     */
    private val server = BackendServer.start()
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val moshi = Moshi.Builder().build()

    private val munich = LocationWrapper(48.137, 11.575)
    private val vienna = LocationWrapper(48.208, 16.373)

    @After
    fun stop() = server.stop()

    /** The router as NavigationComponentProvider builds it, from the endpoint setting's navigation_url. */
    private fun router(): NavigationRouter {
        // An empty ConfigDatabase object is enough here; the environment comes from
        // selectEnvironment below.
        val manager = EndpointsConfigManager(EndpointsConfigStore(context, moshi), object : ConfigDatabase {})
        manager.selectEnvironment(Environments(mapOf("local" to EndpointsConfig("local", server.urls())), null), "local")
        // The !! fails the test if the server gives no navigation_url.
        return NavigationRouter(context, manager.getConfig().urls["navigation_url"]!!)
    }

    /**
     * Builds a new router per call and blocks until the route result is ready.
     */
    private fun calculate(options: NavigationRouter.RouteOptions, vararg stops: LocationWrapper) =
        runBlocking { RouteCalculator(router()).calculateRoute(stops.toList(), options) }

    @Test
    fun plannedRouteComesWithItsFiguresAndALongerAlternative() {
        val result = calculate(NavigationRouter.RouteOptions(), munich, vienna)
        val route = result.routes[0]
        assertEquals(2, result.routes.size)
        assertEquals(355_000.0, route.distance, 5_000.0)
        // Distance is in metres and duration in seconds: 355,000 m at 25 m/s gives about 14,200 s.
        assertEquals(route.distance / 25.0, route.duration, 0.1) // driving at 90 km/h
        assertTrue(result.routes[1].distance > route.distance)
        // The bounds must span from Munich's longitude 11.575 to Vienna's 16.373.
        assertTrue(route.bounds.west < 11.6 && route.bounds.east > 16.3)
        // the part of the route in Austria needs a vignette
        assertEquals("AT", route.vignettes!!.single().countryCode)
        // Among all routes, the first route is most similar to itself, index 0.
        assertEquals(0, route.findMostSimilar(result.routes))
    }

    @Test
    fun storedRouteOptionsReachTheRequest() {
        // A separate preferences file keeps these options apart from other tests.
        val preferences = context.getSharedPreferences("route_options_test", Context.MODE_PRIVATE)
        RouteOptionsRepository2(preferences, moshi, context as Application).apply {
            setVehicleType(VehicleType.CARAVAN)
            setHighwayAvoidance(true)
        }
        // a new repository reads the options back from the preferences
        val options = RouteOptionsRepository2(preferences, moshi, context).observeRouteOptions().blockingFirst()
        assertEquals(true, options.avoidMotorways)
        assertEquals(true, options.motorhome)
        val route = calculate(options, munich, vienna).routes[0]
        // without motorways at 60 km/h, and a caravan at 0.8 of that speed
        assertEquals(route.distance / (48 / 3.6), route.duration, 0.1)
    }

    @Test
    fun unroutableRequestsFailWithTheRoutersError() {
        val northSea = LocationWrapper(54.8, 5.0)
        // assertThrows returns the thrown RouteException, so its kind can be compared.
        fun kind(vararg stops: LocationWrapper) =
            assertThrows(RouteException::class.java) { calculate(NavigationRouter.RouteOptions(), *stops) }.kind
        assertEquals(RouteError.NO_SEGMENT, kind(munich, northSea))
        // Start and end at the same point give NO_ROUTE.
        assertEquals(RouteError.NO_ROUTE, kind(munich, munich))
        assertEquals(RouteError.TOO_FAR, kind(LocationWrapper(38.72, -9.14), LocationWrapper(60.17, 24.94)))
        // A server started and stopped at once leaves a base URL with nothing listening, which
        // must give IO_ERROR.
        val gone = BackendServer.start().also { it.stop() }.baseUrl()
        // blockingGet delivers the failure wrapped in a RuntimeException, so the kind is read from
        // its cause.
        assertEquals(RouteError.IO_ERROR, (assertThrows(RuntimeException::class.java) {
            NavigationRouter(context, gone).requestRouteFromLocations(arrayOf(munich.toGeoPoint(), vienna.toGeoPoint()), null).blockingGet()
        }.cause as RouteException).kind)
    }

    @Test
    fun startingGuidanceOpensTurnByTurnOnThePlannedRoute() {
        val router = router()
        val route = calculate(NavigationRouter.RouteOptions(), munich, vienna).routes[0]
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Asks for a simulated run of the route.
        val host = router.createNavigationFragment(route, NavigationRouter.NavigationOptions(shouldSimulateRoute = true))
        // commitNow makes the fragment and its child fragment exist before the assertions below.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()

        assertTrue(host.childFragmentManager.fragments.single() is NavigationViewFragment)
        // Read from the activity's ViewModelProvider, the scope in which guidance is expected to
        // run.
        val guidance = ViewModelProvider(activity)[NavigationViewModel::class.java]
        assertTrue(guidance.isRunning())
        assertEquals(route.directionsRoute.geometry(), guidance.route.value!!.geometry())
        // The legs' distances must add up to the route's distance within 1 m.
        assertEquals(route.distance, guidance.route.value!!.legs()!!.sumOf { it.distance()!! }, 1.0)
    }

    @Test
    fun corridorSearchListsThePoisNearThePlannedRoute() {
        val route = calculate(NavigationRouter.RouteOptions(), munich, vienna).routes[0]
        // the corridor service on the endpoint setting's apim_url, read with the app's list qualifier
        val client = OkHttpClient()
        // Corridor search uses apim_url; SingleToListAdapter.FACTORY in moshi reads fields with
        // the app's list qualifier.
        val retrofit = Retrofit.Builder().baseUrl(server.urls()["apim_url"]!!).client(client)
            .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(SingleToListAdapter.FACTORY).build()))
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .build()
        val corridor = CorridorSearchRepository(context.getSharedPreferences("corridor", Context.MODE_PRIVATE), emptyMap(),
            ServiceLocator(Provider { retrofit }, Provider { client }, Provider { Any() }), moshi)

        // Each response result carries a poi list, and flatMap joins them into one station list.
        val stations = corridor.getGasStationsAlongRoute(route, listOf(FuelType.DIESEL)).blockingGet().flatMap { it.poi }
        assertEquals(listOf("gs-1", "gs-2"), stations.map { it.id })
        assertEquals(1.62, stations[0].priceDiesel!!, 0.0)
        // A fuel price the server does not give stays null.
        assertEquals(null, stations[0].priceE10)
        val traffic = corridor.getTrafficAlongRoute(route, setOf(TrafficFilterType.INCIDENT)).blockingGet().single()
        assertEquals(listOf("tr-1", "Accident", "One lane closed"), listOf(traffic.id, traffic.label, traffic.description))
        assertEquals(TrafficFilterType.INCIDENT, traffic.type)
        // An empty filter set gives an empty list.
        assertEquals(emptyList<Any>(), corridor.getTrafficAlongRoute(route, emptySet()).blockingGet())
    }

    @Test
    fun tollsOfAllLegsAreSummedPerCountryWhenChargesAreAsked() {
        val paris = LocationWrapper(48.857, 2.352)
        val dijon = LocationWrapper(47.322, 5.041)
        val lyon = LocationWrapper(45.764, 4.836)
        // Three stops give two legs, and single() requires exactly one route.
        val route = calculate(NavigationRouter.RouteOptions(calculateCharges = true), paris, dijon, lyon).routes.single()
        val charge = route.charges!!.single()
        assertEquals("FR" to "EUR", charge.countryCode to charge.currency)
        // The charge is 0.09 per km of the whole route, e.g. 450 km gives 40.50.
        assertEquals(route.distance / 1000 * 0.09, charge.amount, 0.05)
        // With one country charged, the total price equals that charge.
        assertEquals(charge.amount, route.totalPrice!!, 1e-9)
        // Without calculateCharges the route carries no charges at all.
        assertEquals(null, calculate(NavigationRouter.RouteOptions(), paris, dijon, lyon).routes.single().charges)
    }
}
