/*
 * Runs the club POI flow against a started backend. The club source is refreshed and an idle map
 * over a box is published, and the test waits until the source's stream lists exactly one item.
 * That item, marked selected, becomes the detail state on top of the store's stack. A detail view
 * model built from the graph's shared parts must then show its phone and email.
 */
package de.renmeno.mobile.navigation.business.adacPoi

import androidx.test.core.app.ApplicationProvider
import app.location.LocationItem
import app.route.state2.NavigationScreenState
import backend.BackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import poi.PoiGraph

/** Club POIs: the map's area lists the index's club locations, and one of them opens its detail (contact) loaded by id. */
@RunWith(RobolectricTestRunner::class)
class ClubPoiTest {
    private val server = BackendServer.start()
    private val graph = PoiGraph(server, ApplicationProvider.getApplicationContext())

    @After
    fun stop() = server.stop()

    @Test
    fun areaListThenDetail() {
        graph.club.refresh()
        graph.publisher.publishMapIdle(graph.idleMap(48.20, 11.50, 48.10, 11.65))
        var listed = emptyList<LocationItem>()
        graph.club.poisStream.subscribe { listed = it }
        // The list reaches this test only through the subscription, so it polls until at least one
        // item has arrived before asserting.
        graph.waitFor { listed.isNotEmpty() }
        assertEquals(listOf("ad-401"), listed.map { it.id })

        val state = NavigationScreenState.AdacPoiDetail2(listOf(listed[0].asSelected(true)), moveMapToLocation = false,
            poiManagerType = NavigationScreenState.PoiManagerType.POI_TYPE_MANAGER)
        graph.store.setStack(listOf(state), true)
        val detail = AdacPoiDetailViewModel(graph.clubPois, graph.store, graph.favorites, graph.club, graph.corridor, graph.homeFavorites,
            graph.staticPois, graph.routing, graph.managers, graph.publisher)
        val shown = detail.selectedLocationLiveData.apply { observeForever { } }
        detail.applyState(state)
        // Waits for the email field itself, so the check runs only once the contact data has been
        // loaded by id.
        graph.waitFor { shown.value?.emailAddress != null }
        assertEquals("+49 89 7676 0" to "office@club.example", shown.value!!.phoneNumber to shown.value!!.emailAddress)
    }
}
