/*
 * Loads gas stations from a local BackendServer through GasStationRepository, with Rx main-thread
 * work forced onto the calling thread. The list test maps area results to station details for one
 * fuel and checks their order, prices and pay-at-pump ids. It then narrows them with operators
 * resolved from saved filter settings. The detail test fetches stations by id and expects a 404
 * for an unknown one.
 */
package app.gasstation

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.filter2.FilterGroup
import app.gasstation.filter.GasStationFilterLocalDataSource
import app.gasstation.filter.GasStationFilterRepository
import app.gasstation.filter.GasStationFilterSettings
import app.geo.BoundingBox
import app.settings2.FilterOptionsLoader
import backend.BackendServer
import backend.serviceLocator
import com.squareup.moshi.Moshi
import de.renmeno.mobile.navigation.net.ZonedDateTimeAdapter
import de.renmeno.mobile.navigation_shared.net.adapters.LatLonJsonAdapter
import fuel.FuelType
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException

/** Gas station prices from the backend (the local replacement, which the endpoint setting points at). */
@RunWith(RobolectricTestRunner::class)
class GasStationListTest {
    private val server = BackendServer.start()
    private val munich = BoundingBox(48.20, 11.50, 48.10, 11.65)

    @Before
    fun mainThread() = RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }

    @After
    fun stop() {
        server.stop()
        RxAndroidPlugins.reset()
    }

    private fun repository(): GasStationRepository {
        val context: Context = ApplicationProvider.getApplicationContext()
        // This Moshi instance adds the LatLon and ZonedDateTime adapters that response parsing
        // relies on.
        val moshi = Moshi.Builder().add(LatLonJsonAdapter()).add(ZonedDateTimeAdapter()).build()
        return GasStationRepository(emptyMap(), server.serviceLocator(context, moshi))
    }

    @Test
    fun areaListShowsChosenFuelPricesCheapestFirst() {
        val items = repository().loadGasStationList(munich, FuelType.SUPER_E10).blockingGet()
            .map { it.toStationDetails(null, false, FuelType.SUPER_E10) }
        // Station 1004 has no E10 price and comes last, after the cheapest-first order 1759, 1779,
        // 1799.
        assertEquals(listOf("1002", "1003", "1001", "1004"), items.map { it.id })
        assertEquals(listOf(1759, 1779, 1799, null), items.map { it.gasStationPriceData?.value })
        assertEquals("Karlsplatz 5", items[0].street)
        // the pay-at-pump id is handed on only for stations that take part
        assertEquals(listOf("tx-1002", null), items.take(2).map { it.payAtPumpId })

        // the operator filter keeps the stations of the chosen operators (names not in the app's list are dropped)
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val filter = GasStationFilterRepository(FilterOptionsLoader(Moshi.Builder().build(), app),
            GasStationFilterLocalDataSource(app.getSharedPreferences("gas", Context.MODE_PRIVATE), Moshi.Builder().build()))
        // Three operator names are saved, and the resolved filter keeps only the two found in the
        // app's operator list.
        filter.updateFilter(GasStationFilterSettings(FuelType.SUPER_E10, setOf("Shell", "Jet", "Nobody")))
        val operators = filter.getResolvedFilterObservable().blockingFirst().selectedOperators
        assertEquals(listOf("Jet", "Shell"), operators.map { it.name }.sorted())
        // An item passes when any selected operator matches it in the OPERATOR group.
        assertEquals(listOf("1002", "1003"), items.filter { item -> operators.any { it.matches(FilterGroup.OPERATOR, item) } }.map { it.id })
    }

    @Test
    fun detailsByIdAndUnknownStation() {
        // The request pairs a group key with the ids to fetch. One id gives a single POI with
        // prices for three fuels in this order.
        val details = repository().loadGasStationDetails(listOf("fuel" to listOf("1001"))).blockingGet()
        assertEquals(listOf(FuelType.SUPER_E10, FuelType.SUPER, FuelType.DIESEL), details.pois.single().data.price!!.map { it.type })
        val error = assertThrows(RuntimeException::class.java) {
            repository().loadGasStationDetails(listOf("fuel" to listOf("9999"))).blockingGet()
        }
        // blockingGet may throw the HttpException itself or wrapped, so the code is read from the
        // cause first and from the error itself otherwise.
        assertEquals(404, (error.cause as? HttpException ?: error as HttpException).code())
    }
}
