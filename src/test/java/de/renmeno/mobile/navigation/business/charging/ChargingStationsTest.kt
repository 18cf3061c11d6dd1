/*
 * Checks the charging list, its operator filter and the detail screen against a started backend.
 * The list view model searches an idle map area and yields two stations. Filtering by one operator
 * id leaves one. A request made from a map marker then puts a detail state on the store with that
 * station selected. The detail view model loads the station by id until chargers, payment types
 * and operator are filled.
 */
package de.renmeno.mobile.navigation.business.charging

import android.graphics.Bitmap
import androidx.test.core.app.ApplicationProvider
import app.geo.LatLon
import app.overlay.MarkerIcon
import app.overlay.MarkerOverlay
import de.renmeno.mobile.maputils.MarkerItem
import app.charging2.ChargingPoiItem
import app.route.state2.NavigationScreenState
import backend.BackendServer
import de.renmeno.mobile.navigation_shared.ui.filters.charging.ChargingFilterSettings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import poi.PoiGraph

/** Charging stations: the map's area lists the index's stations, the operator filter narrows them, a station's marker opens its detail loaded by id. */
@RunWith(RobolectricTestRunner::class)
class ChargingStationsTest {
    private val server = BackendServer.start()
    private val graph = PoiGraph(server, ApplicationProvider.getApplicationContext())

    @After
    fun stop() = server.stop()

    @Test
    fun areaListFilterThenDetail() {
        val list = ChargingPoiViewModel(graph.store, graph.charging, graph.chargingFilter, graph.publisher)
        graph.store.setStack(listOf(NavigationScreenState.ChargingPoiList(null)), true)
        val stations = list.observeState().apply { observeForever { } }
        graph.charging.refresh()
        list.searchMapArea(graph.idleMap(48.20, 11.50, 48.10, 11.65))
        // Both station ids must be listed; they are sorted before comparing, so their arrival
        // order does not matter.
        graph.waitFor { stations.value?.size == 2 }
        assertEquals(listOf("ch-101", "ch-102"), stations.value!!.map { it.id }.sorted())

        list.updateFilterSettings(ChargingFilterSettings(selectedOperatorsIds = setOf("stadtwerke")))
        // Choosing the operator id "stadtwerke" leaves only ch-101 of the two stations.
        graph.waitFor { stations.value?.size == 1 }
        assertEquals(listOf("ch-101"), stations.value!!.map { it.id })

        // its marker on the map opens it
        list.createRequest(MarkerItem.OverlayMarker(MarkerOverlay(LatLon(48.1365, 11.576), MarkerIcon(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888), 0f, 0f))))
        graph.waitFor { graph.store.topState is NavigationScreenState.ChargingPoiDetail2 }
        val state = graph.store.topState as NavigationScreenState.ChargingPoiDetail2
        // single fails unless exactly one tab entry is selected.
        assertEquals("ch-101", state.tabIndex.single { it.selected }.id)

        val detail = ChargingPoiDetailViewModel(graph.chargingRepository, graph.imxIds, graph.store, graph.favorites, graph.charging,
            graph.corridor, graph.homeFavorites, graph.staticPois, graph.routing, graph.managers, graph.publisher)
        val shown = detail.selectedLocationLiveData.apply { observeForever { } }
        detail.applyState(state)
        // The first charger's id is set only by the detail load, so waiting on it makes the
        // assertions below see the full station.
        graph.waitFor { shown.value?.chargers?.firstOrNull()?.chargerId != null }
        val station = shown.value as ChargingPoiItem
        assertEquals(listOf("DE*SWM*E1", "DE*SWM*E2"), station.chargers!!.map { it.chargerId })
        assertEquals(listOf("App", "Card"), station.paymentTypes)
        assertEquals("Stadtwerke", station.operator)
    }
}
