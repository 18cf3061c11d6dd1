/*
 * Loads charging stations through ChargingPoiRepository against a local BackendServer. The server
 * is started per test instance and stopped after each test. repository() wires the server's
 * service locator with a Moshi that can read ZonedDateTime. The area test turns the list into
 * details and narrows it with filters saved in the "charging" preferences. The detail test reads
 * one station by id.
 */
package app.charging2

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.charging.plug.ChargingPlugType
import android.content.Context
import app.geo.BoundingBox
import app.settings2.FilterOptionsLoader
import de.renmeno.mobile.navigation_shared.ui.filters.charging.ChargingFilterRepository
import de.renmeno.mobile.navigation_shared.ui.filters.charging.ChargingFilterSettings
import backend.BackendServer
import backend.serviceLocator
import com.squareup.moshi.Moshi
import de.renmeno.mobile.navigation.net.ZonedDateTimeAdapter
import org.threeten.bp.ZonedDateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Charging stations of the map's area from the POI index (the local replacement the endpoint setting points at). */
@RunWith(RobolectricTestRunner::class)
class ChargingPoiListTest {
    /**
     * JUnit creates a new instance for each test method, so each test starts its own server, and
     * stop() ends it.
     */
    private val server = BackendServer.start()

    @After
    fun stop() = server.stop()

    private val app: Application = ApplicationProvider.getApplicationContext()
    // with the time adapter the app registers for the details' import times
    private val moshi = Moshi.Builder().add(ZonedDateTime::class.java, ZonedDateTimeAdapter()).build()

    private fun repository(): ChargingPoiRepository {
        return ChargingPoiRepository(emptyMap(), server.serviceLocator(app, moshi), moshi, app)
    }

    @Test
    fun areaListAndItsFilters() {
        val repository = repository()

        // The area results are turned into details with toDetails(null) because matchesFilters is
        // called on the detail objects further down.
        val items = repository.loadChargingPoisInBounds(BoundingBox(48.20, 11.50, 48.10, 11.65)).blockingGet().map { it.toDetails(null) }
        assertEquals(listOf("ch-101", "ch-102"), items.map { it.id })
        assertEquals(listOf(ChargingPlugType.TYP_2, ChargingPlugType.CCS), items[0].chargers!!.map { it.plugType })
        assertEquals("Stadtwerke", items[0].operator)

        // the operator and payment filters narrow the list
        val filters = ChargingFilterRepository(FilterOptionsLoader(moshi, app), moshi, app.getSharedPreferences("charging", Context.MODE_PRIVATE))
        // Only the operator is set here, and the other settings keep their constructor defaults.
        // That leaves just ch-102.
        filters.saveSettings(ChargingFilterSettings(selectedOperatorsIds = setOf("enbw")))
        assertEquals(listOf("ch-102"), items.filter { it.matchesFilters(filters.observeSettings().blockingFirst()) }.map { it.id })
        // The new save replaces the whole settings object, so the operator choice above no longer
        // applies. Payment by app with at least 50 power leaves only ch-101.
        filters.saveSettings(ChargingFilterSettings(selectedPaymentTypes = setOf("app"), minimumPower = 50))
        assertEquals(listOf("ch-101"), items.filter { it.matchesFilters(filters.observeSettings().blockingFirst()) }.map { it.id })
    }

    @Test
    fun detailById() {
        // A separate lookup by id returns the full detail: address, charger ids with their power,
        // payment types, payment link and operator.
        val detail = repository().loadChargingPoiDetails("ch-101").blockingGet()
        assertEquals("Charging Marienplatz", detail.name)
        assertEquals("Rindermarkt 3", detail.addressInfo.street)
        assertEquals(listOf("DE*SWM*E1" to 22f, "DE*SWM*E2" to 150f), detail.chargers!!.map { it.chargerId to it.power })
        assertEquals(listOf(ChargingPlugType.TYP_2, ChargingPlugType.CCS), detail.chargers!!.map { it.plugType })
        assertEquals(listOf("App", "Card"), detail.paymentTypes)
        assertEquals("https://charge.example/card", detail.paymentUrl)
        assertEquals("Stadtwerke", detail.operator)
    }
}
