/*
 * Builds an AdacPoiRepository on a ServiceLocator pointed at a local BackendServer. It checks an
 * area search, the travelAgenciesOnly filter, a detail fetch by id and a 404 for an unknown id.
 * The repository returns RxJava singles; blockingGet waits for them and throws any error they
 * emit.
 */
package data.poi

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.geo.BoundingBox
import backend.BackendServer
import backend.serviceLocator
import com.squareup.moshi.Moshi
import de.renmeno.mobile.navigation_shared.logic.adacPoi.AdacPoiType
import de.renmeno.mobile.navigation_shared.ui.filters.adac.AdacPoiFilterSettings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException

/** Club POIs from the POI index (the local replacement the endpoint setting points at): list of the area, detail by id. */
@RunWith(RobolectricTestRunner::class)
class AdacPoiDetailTest {
    /**
     * Started without a port argument, unlike the screen tests that pass 8470.
     */
    private val server = BackendServer.start()
    private val app: Application = ApplicationProvider.getApplicationContext()

    @After
    fun stop() = server.stop()

    private fun repository(): AdacPoiRepository {
        val moshi = Moshi.Builder().build()
        // The locator comes from serviceLocator in the backend package, so every request goes to
        // this server.
        return AdacPoiRepository(emptyMap(), server.serviceLocator(app, moshi), app)
    }

    @Test
    fun listOfTheAreaThenDetailById() {
        val repository = repository()
        // The box covers latitudes 48.10 to 48.20 and longitudes 11.50 to 11.65. Only one club
        // location, ad-401, falls inside it.
        val area = BoundingBox(48.20, 11.50, 48.10, 11.65)
        val listed = repository.searchPois(area, AdacPoiFilterSettings(), null).blockingGet()
        assertEquals(listOf("ad-401"), listed.map { it.id })
        assertEquals("Hansastrasse 19", listed[0].addressInfo.street)
        assertEquals("Munich", listed[0].addressInfo.place)
        // travel agencies only: a club location without that word in its name is dropped
        assertTrue(repository.searchPois(area, AdacPoiFilterSettings(travelAgenciesOnly = true), null).blockingGet().isEmpty())

        val detail = repository.getAdacPoiDetails2("ad-401").blockingGet()
        assertEquals("Club office Munich", detail.name)
        assertEquals(AdacPoiType.ADAC_LOCATION, detail.type)
        assertEquals("+49 89 7676 0", detail.phoneNumber)
        assertEquals("office@club.example", detail.emailAddress)
        assertEquals("80686", detail.addressInfo.postcode)
        // Coordinates are compared as doubles with a tolerance of 1e-9.
        assertEquals(48.133, detail.location.lat, 1e-9)
    }

    @Test
    fun unknownIdFails() {
        // Retrofit turns the non-2xx response into an HttpException, which blockingGet rethrows;
        // code() gives the HTTP status.
        val error = assertThrows(HttpException::class.java) { repository().getAdacPoiDetails2("nope").blockingGet() }
        assertEquals(404, error.code())
    }
}
