package data.poi

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.geo.BoundingBox
import app.service.ServiceLocator
import backend.BackendServer
import com.squareup.moshi.Moshi
import core.ConfigDatabase
import core.EndpointsConfigManager
import core.EndpointsConfigStore
import de.renmeno.mobile.core.config.EndpointsConfig
import de.renmeno.mobile.core.config.Environments
import de.renmeno.mobile.navigation_shared.logic.adacPoi.AdacPoiType
import de.renmeno.mobile.navigation_shared.ui.filters.adac.AdacPoiFilterSettings
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import javax.inject.Provider

/** Club POIs from the POI index (the local replacement the endpoint setting points at): list of the area, detail by id. */
@RunWith(RobolectricTestRunner::class)
class AdacPoiDetailTest {
    private val server = BackendServer.start()
    private val app: Application = ApplicationProvider.getApplicationContext()

    @After
    fun stop() = server.stop()

    private fun repository(): AdacPoiRepository {
        val moshi = Moshi.Builder().build()
        val manager = EndpointsConfigManager(EndpointsConfigStore(app, moshi), object : ConfigDatabase {})
        manager.selectEnvironment(Environments(mapOf("local" to EndpointsConfig("local", server.urls())), null), "local")
        val client = OkHttpClient()
        val retrofit = Retrofit.Builder().baseUrl(manager.getConfig().apimUrl).client(client)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .build()
        return AdacPoiRepository(emptyMap(), ServiceLocator(Provider { retrofit }, Provider { client }, Provider { Any() }), app)
    }

    @Test
    fun listOfTheAreaThenDetailById() {
        val repository = repository()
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
        assertEquals(48.133, detail.location.lat, 1e-9)
    }

    @Test
    fun unknownIdFails() {
        val error = assertThrows(HttpException::class.java) { repository().getAdacPoiDetails2("nope").blockingGet() }
        assertEquals(404, error.code())
    }
}
