/*
 * Builds GeocodingRepositoryImpl on a Retrofit pointed at the backend replacement's apim_url and
 * wraps it in GeocodingSearch with a location manager whose last GPS fix is set to central Berlin.
 * The tests check result order, distance and address fields of a forward search, an empty result
 * for an unknown query, and a reverse lookup by type.
 */
package search

import android.app.Application
import android.location.Location
import android.location.LocationManager
import androidx.test.core.app.ApplicationProvider
import app.geo.LatLon
import app.geo2.GeoTarget
import app.service.ServiceLocator
import backend.BackendServer
import com.squareup.moshi.Moshi
import de.renmeno.mobile.geocodingcomponent.business.GeocodingRepositoryImpl
import kotlinx.coroutines.runBlocking
import location.LocationManager2
import location.LocationManagerProvider
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

/** Address search through the geocoding component against the backend replacement. */
@RunWith(RobolectricTestRunner::class)
class GeocodingSearchTest {
    private val server = BackendServer.start()
    private val app: Application = ApplicationProvider.getApplicationContext()

    @After
    fun stop() = server.stop()

    private fun repository(): GeocodingRepositoryImpl {
        // getValue throws if the server lists no apim_url; the RxJava 3 call adapter matches the
        // blockingGet used on reverseGeocode.
        val retrofit = Retrofit.Builder().baseUrl(server.urls().getValue("apim_url"))
            .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().build()))
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create()).build()
        // ServiceLocator gets three suppliers: this Retrofit, a new OkHttpClient and a bare Any.
        return GeocodingRepositoryImpl(ServiceLocator({ retrofit }, { OkHttpClient() }, { Any() }), "key")
    }

    private fun search(): GeocodingSearch {
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 52.52; longitude = 13.40 }
        // The shadow LocationManager holds a last known GPS fix at 52.52, 13.40 before
        // LocationManager2 is built, and the test reads currentLocation once with blockingGet
        // before handing the manager to GeocodingSearch.
        shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix)
        val locationManager = LocationManager2(LocationManagerProvider(app))
        locationManager.currentLocation().blockingGet()
        return GeocodingSearch(repository(), locationManager)
    }

    @Test
    fun searchesAddressesNearestFirstWithDistanceFromUser() = runBlocking {
        // The search gets a proximity point; the test expects six results running from
        // place.berlin to place.berlin-wi, the first under 2 km from the user's fix.
        val results = search().searchAddresses("berlin", LatLon(52.517, 13.3889))
        assertEquals("place.berlin", results.first().id)
        assertEquals("place.berlin-wi", results.last().id)
        assertEquals(6, results.size)
        assertTrue(results.first().distanceInfo!!.linearDistanceInM < 2_000)
        // single fails unless exactly one result has this id; the street comes from the feature's
        // postal address and the postcode from the result's address.
        val address = results.single { it.id == "address.unter-den-linden" }
        assertEquals("Unter den Linden 10", address.feature.postalAddress?.formattedStreet)
        assertEquals("10117", address.address.postcode)
    }

    @Test
    fun unmatchedQueryGivesNoResults() = runBlocking {
        // With no proximity point and a query the server does not match, the result is an empty
        // list.
        assertEquals(emptyList<Any>(), search().searchAddresses("atlantis", null))
    }

    @Test
    fun reverseGeocodeFindsNearestOfType() {
        // Reverse geocoding asks for one result of type poi at the point, straight on the
        // repository and blocking on the Rx result.
        val result = repository().reverseGeocode(GeoTarget(52.529, 13.384), 1, listOf("poi")).blockingGet()
        assertEquals(listOf("Tankstelle Mitte"), result.features.map { it.name })
    }
}
