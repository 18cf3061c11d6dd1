package app.traffic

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
import de.renmeno.mobile.navigation.filter.traffic.TrafficFilterSettings
import de.renmeno.mobile.navigation_shared.net.adapters.LatLonJsonAdapter
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

/** Traffic reports for the map area, loaded through the app's repository from the backend replacement. */
@RunWith(RobolectricTestRunner::class)
class TrafficListTest {
    private val server = BackendServer.start()
    private val app: Application = ApplicationProvider.getApplicationContext()

    @After
    fun stop() = server.stop()

    private fun repository(): TrafficRepository {
        val moshi = Moshi.Builder().add(LatLonJsonAdapter()).build()
        val manager = EndpointsConfigManager(EndpointsConfigStore(app, moshi), object : ConfigDatabase {})
        manager.selectEnvironment(Environments(mapOf("local" to EndpointsConfig("local", server.urls())), null), "local")
        val client = OkHttpClient()
        val retrofit = Retrofit.Builder().baseUrl(manager.getConfig().apimUrl).client(client)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .build()
        return TrafficRepositoryImpl(app, emptyMap(), ServiceLocator({ retrofit }, { client }, { Any() }))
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
        assertEquals(setOf("viv-a9-1", "vib-a8-1"), both.map { it.id }.toSet())
    }
}
