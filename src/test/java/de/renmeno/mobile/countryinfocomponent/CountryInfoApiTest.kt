/*
 * Checks the country-info Retrofit endpoint against a local BackendServer that each test instance
 * starts and stops after each test. api() builds the client the same way the app does. An
 * EndpointsConfigManager, backed by a Moshi-based store, selects a one-entry environment that
 * points at the server's URLs. Its apimUrl becomes the Retrofit base URL, with Moshi for JSON and
 * RxJava2 call adapters, so each call returns a single that the tests block on. One test reads a
 * full country record and the other expects HTTP 404 for an unknown code.
 */
package de.renmeno.mobile.countryinfocomponent

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.squareup.moshi.Moshi
import core.ConfigDatabase
import core.EndpointsConfigManager
import core.EndpointsConfigStore
import de.renmeno.mobile.core.config.EndpointsConfig
import de.renmeno.mobile.core.config.Environments
import de.renmeno.mobile.countryinfocomponent.api.CountryInfoApiEndpoint
import de.renmeno.mobile.countryinfocomponent.api.Road
import de.renmeno.mobile.countryinfocomponent.api.VehicleType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

/** The country info backend: the app's endpoint setting points at the local replacement, which answers per country. */
@RunWith(RobolectricTestRunner::class)
class CountryInfoApiTest {
    private val server = BackendServer.start()

    @After
    fun stop() = server.stop()

    private fun api(): CountryInfoApiEndpoint {
        val context: Context = ApplicationProvider.getApplicationContext()
        val moshi = Moshi.Builder().build()
        val manager = EndpointsConfigManager(EndpointsConfigStore(context, moshi), object : ConfigDatabase {})
        // The environment map holds only "local", so selecting that key makes getConfig() return
        // the config built from server.urls(). The second Environments argument is passed as null.
        manager.selectEnvironment(Environments(mapOf("local" to EndpointsConfig("local", server.urls())), null), "local")
        return Retrofit.Builder().baseUrl(manager.getConfig().apimUrl)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build().create(CountryInfoApiEndpoint::class.java)
    }

    @Test
    fun requestedCountryIsAnsweredWithItsRecord() {
        // The request uses lowercase "at", but the record's code is expected back as uppercase
        // "AT".
        val info = api().getCountryInfo("at").blockingGet()
        assertEquals("AT", info.countryCodeIso)
        assertEquals("Austria", info.countryName)
        assertEquals("130", info.speedLimitInfo!!.speedLimitFor(VehicleType.CAR, Road.HIGHWAYS))
        assertEquals(listOf("Snow chains may be required."), info.speedLimitNotes!!.notesForVehicleAndUnknownOnRoad(VehicleType.CAR, Road.HIGHWAYS))
        // A delta of 0.0 requires the parsed price to equal 1.62 exactly.
        assertEquals(1.62, info.fuelInfo!!.findFuelBy("Super")!!.priceLocalCurrency!!, 0.0)
        assertEquals("133", info.emergencyNumbers!!.police)
    }

    @Test
    fun unknownCountryIsNotFound() {
        // blockingGet rethrows the single's error, and Retrofit's RxJava2 adapter reports a
        // non-2xx response as HttpException, whose code() gives the status.
        val error = assertThrows(HttpException::class.java) { api().getCountryInfo("XX").blockingGet() }
        assertEquals(404, error.code())
    }
}
