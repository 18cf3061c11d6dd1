/*
 * Drives RouteOptionsRepository2 over a private preferences file and reads each resulting request
 * as the first item of observeRouteOptions. One test walks through toll avoidance, clearing the
 * options and resetting them with a trailer chosen. The other sets an arrival time, checks how it
 * appears in the request and resets it.
 */
package navigation.tunnel

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import vehicle.VehicleType

/** The rules of the stored route options: resets, vehicle defaults and the route time in the request. */
@RunWith(RobolectricTestRunner::class)
class RouteOptionsRulesTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val repository = RouteOptionsRepository2(
        app.getSharedPreferences("route_options_rules", Context.MODE_PRIVATE), Moshi.Builder().build(), app
    )

    /**
     * blockingFirst blocks until the first item and returns it; each check calls it anew, so every
     * read reflects the setters that ran before it.
     */
    private fun request() = repository.observeRouteOptions().blockingFirst()

    @Test
    fun resetKeepsTheVehicleAndClearingOptionsKeepsCharges() {
        repository.setVehicleType(VehicleType.TRAILER)
        repository.setTollAvoidance(true)
        repository.setMelleVan(false)
        // The options flag reads false once the options differ from the defaults.
        assertFalse(repository.observeOptions().blockingFirst())
        // Clearing the route options drops toll avoidance, and calculateCharges is expected to
        // read false afterwards.
        repository.setRouteOptions(null)
        assertEquals(false, request().avoidAllTolls)
        assertEquals(false, request().calculateCharges)
        // resetOptions turns the options flag back to true but keeps the trailer vehicle type set
        // earlier.
        repository.resetOptions()
        assertTrue(repository.observeOptions().blockingFirst())
        assertEquals(true, request().trailer)
        // a trailer's dimensions and speed go with every request
        assertEquals(12.0, request().length!!, 0.0)
        assertEquals(100, request().maxSpeed)
    }

    @Test
    fun routeTimeGoesIntoTheRequestUntilReset() {
        val arrival = ZonedDateTime.of(2026, 12, 24, 18, 30, 0, 0, ZoneId.of("Europe/Berlin"))
        repository.setRouteTimeState(RouteTime.Arrival(arrival))
        // The Berlin wall-clock time reaches the request as local date and time, without zone or
        // seconds, and dateTimeIsArrival marks it as an arrival that toRouteTimeState turns back
        // into RouteTime.Arrival.
        assertEquals("2026-12-24T18:30", request().dateTime)
        assertEquals(true, request().dateTimeIsArrival)
        assertTrue(request().toRouteTimeState() is RouteTime.Arrival)
        repository.resetRouteTime()
        assertEquals(null, request().dateTime)
        // Once the time is reset, the request no longer counts as changed against the car
        // defaults.
        assertFalse(repository.hasChanged(request(), VehicleType.CAR))
    }
}
