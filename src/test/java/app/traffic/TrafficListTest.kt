/*
 * Loads traffic reports for a map area through TrafficRepositoryImpl against a local
 * BackendServer. repository() builds moshi with LatLonJsonAdapter and gets a service locator from
 * the server, and the test compares the returned list items by id and fields for two filter
 * choices.
 */
package app.traffic

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.geo.BoundingBox
import backend.BackendServer
import backend.serviceLocator
import com.squareup.moshi.Moshi
import de.renmeno.mobile.navigation.filter.traffic.TrafficFilterSettings
import de.renmeno.mobile.navigation_shared.net.adapters.LatLonJsonAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Traffic reports for the map area, loaded through the app's repository from the backend replacement. */
@RunWith(RobolectricTestRunner::class)
class TrafficListTest {
    private val server = BackendServer.start()
    private val app: Application = ApplicationProvider.getApplicationContext()

    @After
    fun stop() = server.stop()

    private fun repository(): TrafficRepository {
        // LatLonJsonAdapter is needed for the coordinates in the traffic responses.
        val moshi = Moshi.Builder().add(LatLonJsonAdapter()).build()
        return TrafficRepositoryImpl(app, emptyMap(), server.serviceLocator(app, moshi))
    }

    private val munich = BoundingBox(48.6, 11.2, 47.9, 12.0)

    @Test
    fun reportsInTheAreaOfTheChosenKindsBecomeListItems() {
        val incidents = repository()
            .loadTrafficList(app, munich, TrafficFilterSettings(setOf(TrafficFilterType.INCIDENT))).blockingGet()
        assertEquals(listOf("viv-a9-1"), incidents.map { it.id })
        assertEquals("A9 Munich - Nuremberg", incidents[0].label)
        assertEquals("Traffic incident", incidents[0].name)
        assertEquals(TrafficFilterType.INCIDENT, incidents[0].type)
        assertEquals(48.35, incidents[0].location.toGeoPoint().latitude, 1e-9)

        val both = repository().loadTrafficList(app, munich, TrafficFilterSettings()).blockingGet()
        // The default filter settings return both reports; the ids are compared as a set because
        // their order is not checked.
        assertEquals(setOf("viv-a9-1", "vib-a8-1"), both.map { it.id }.toSet())
    }
}
