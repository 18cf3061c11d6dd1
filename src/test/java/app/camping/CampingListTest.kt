package app.camping

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.geo.BoundingBox
import backend.BackendServer
import backend.serviceLocator
import camping.TorsaVelRepository
import camping.equipment.Amenity
import camping.equipment.WaterEquipment
import campsitedata.CampsiteRepository
import com.squareup.moshi.Moshi
import de.renmeno.mobile.navigation.net.BooleanIntArrayAdapter
import de.renmeno.mobile.navigation_shared.logic.camping.filter.CampsiteFilterSettings
import de.renmeno.mobile.navigation_shared.logic.camping.filter.ElroRexSettings
import de.renmeno.mobile.navigation_shared.logic.camping.filter.TorsaVelFilterSettings
import de.renmeno.mobile.navigation_shared.logic.camping.torsaVel.model.WaterSupplyType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Campsites and pitches of the map's area from the POI index (the local replacement), their filters, and details by id. */
@RunWith(RobolectricTestRunner::class)
class CampingListTest {
    private val server = BackendServer.start()
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val moshi = Moshi.Builder().add(BooleanIntArrayAdapter()).build()

    @After
    fun stop() = server.stop()

    @Test
    fun campsitesAndPitchesOfTheAreaAndTheirFilters() {
        val locator = server.serviceLocator(app, moshi)
        val area = BoundingBox(48.05, 11.20, 47.85, 11.45)
        val campsites = CampsiteRepository(emptyMap(), locator).getCampsitesInBox(area).blockingGet().map { it.toMapItem(null) }
        val pitches = TorsaVelRepository(emptyMap(), locator).getPitchesInBox(area).blockingGet().map { it.toPoi(null) }
        assertEquals(listOf("cs-501", "cs-502"), campsites.map { it.id })
        assertEquals(listOf("pi-301"), pitches.map { it.id })
        assertEquals(listOf(WaterSupplyType.ProtectedFreshWater), pitches[0].supportedWaterSuppliers)

        val items = campsites + pitches
        fun shown(settings: ElroRexSettings) = items.filter { it.isSettingsApplied(settings) }.map { it.id }
        assertEquals(listOf("cs-501", "cs-502", "pi-301"), shown(ElroRexSettings.default))
        assertEquals(listOf("cs-501", "pi-301"), shown(ElroRexSettings(campsiteSettings = CampsiteFilterSettings(selectedFeatures = setOf(Amenity.HasWifi)))))
        assertEquals(listOf("cs-501", "cs-502"), shown(ElroRexSettings(torsaVelSettings = TorsaVelFilterSettings(setOf(WaterEquipment.HasExtraRinseWater)))))
        assertEquals(listOf("pi-301"), shown(ElroRexSettings(campsitesEnabled = false)))
    }

    @Test
    fun detailsById() {
        val locator = server.serviceLocator(app, moshi)
        val campsite = CampsiteRepository(emptyMap(), locator).getCampsiteDetail("cs-501").blockingGet().toPoi(app, moshi, null, true, "Lake")
        assertEquals("Campsite Starnberg", campsite.name)
        assertEquals("+49 8151 2000", campsite.phoneNumber)
        assertEquals(listOf(true, "Lake"), listOf(campsite.isFavorited, campsite.customName))
        val pitch = TorsaVelRepository(emptyMap(), locator).getTorsaVelDetails2("pi-301").blockingGet().toTorsaVel(app, moshi, null, false, null)
        assertEquals("Pitch Lakeside", pitch.name)
        assertEquals("Seestrasse 5", campsite.address?.street)
        assertEquals(48.0, pitch.location.lat, 1e-9)
    }
}
