/*
 * Drives the camping list and detail screens against a started backend through one shared graph.
 * The list view model searches an idle map area and yields three items, two campsites and one
 * pitch. A campsite feature filter then cuts them to two. Selecting an item pushes a detail state
 * onto the store, and the matching detail view model loads that item by id until a phone number
 * appears. The store's stack is reset between the two detail checks so both selections start from
 * the list.
 */
package de.renmeno.mobile.navigation.business.camping

import androidx.test.core.app.ApplicationProvider
import app.route.state2.NavigationScreenState
import backend.BackendServer
import camping.equipment.Amenity
import camping.pitch.TorsaVelItem
import camping2.CampsiteItem
import de.renmeno.mobile.navigation.business.camping.campsite.CampsiteDetailViewModel
import de.renmeno.mobile.navigation.business.camping.torsaVel.TorsaVelDetailViewModel
import de.renmeno.mobile.navigation_shared.logic.camping.filter.CampsiteFilterSettings
import de.renmeno.mobile.navigation_shared.logic.camping.filter.ElroRexSettings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import poi.PoiGraph

/** Camping: the map's area lists campsites and pitches, the feature filter narrows them, a picked campsite or pitch opens its detail loaded by id. */
@RunWith(RobolectricTestRunner::class)
class CampingTest {
    private val server = BackendServer.start()
    private val graph = PoiGraph(server, ApplicationProvider.getApplicationContext())

    @After
    fun stop() = server.stop()

    @Test
    fun areaListFilterThenCampsiteAndPitchDetails() {
        val list = CampingViewModel(graph.store, graph.camping, graph.campingSettings, graph.publisher)
        val listState = NavigationScreenState.CampingPoiList(null)
        graph.store.setStack(listOf(listState), true)
        // An empty observer keeps the LiveData active, so its value is updated while the test
        // reads it; each detail screen below uses the same pattern.
        val items = list.observeState().apply { observeForever { } }
        graph.camping.refresh()
        list.searchMapArea(graph.idleMap(48.05, 11.20, 47.85, 11.45))
        // Polls on the size instead of the content, because the values arrive after the area
        // search and may not all come at once.
        graph.waitFor { items.value?.size == 3 }
        // Sorting makes the check independent of the order in which campsites and pitches come
        // back.
        assertEquals(listOf("cs-501", "cs-502", "pi-301"), items.value!!.map { it.id }.sorted())

        // Only campsite features are set, so cs-502 drops out while the pitch pi-301 stays: three
        // items become two.
        list.applyFilter(ElroRexSettings(campsiteSettings = CampsiteFilterSettings(selectedFeatures = setOf(Amenity.HasWifi))))
        graph.waitFor { items.value?.size == 2 }
        assertEquals(listOf("cs-501", "pi-301"), items.value!!.map { it.id }.sorted())

        list.selectPoi(items.value!!.first { it is CampsiteItem })
        // Selecting the campsite replaces the list state on top of the store with a campsite
        // detail state; the view model below reads its selection from that state.
        graph.waitFor { graph.store.topState is NavigationScreenState.CampsiteDetail2 }
        val campsite = CampsiteDetailViewModel(graph.campsites, graph.app, graph.moshi, graph.store, graph.favorites, graph.camping,
            graph.corridor, graph.homeFavorites, graph.staticPois, graph.routing, graph.managers, graph.publisher)
        val shownCampsite = campsite.selectedLocationLiveData.apply { observeForever { } }
        campsite.applyState(graph.store.topState as NavigationScreenState.CampsiteDetail2)
        // A phone number appears only once the details have been loaded by id, so it marks the end
        // of loading.
        graph.waitFor { shownCampsite.value?.phoneNumber != null }
        assertEquals("Campsite Starnberg" to "+49 8151 2000", shownCampsite.value!!.name to shownCampsite.value!!.phoneNumber)

        // Puts the list state back on top, so the pitch selection is made from the list and not
        // from the campsite detail still on the stack.
        graph.store.setStack(listOf(listState), true)
        list.selectPoi(items.value!!.first { it is TorsaVelItem })
        graph.waitFor { graph.store.topState is NavigationScreenState.TorsaVelDetail2 }
        val pitch = TorsaVelDetailViewModel(graph.pitches, graph.app, graph.moshi, graph.store, graph.favorites, graph.camping,
            graph.corridor, graph.homeFavorites, graph.staticPois, graph.routing, graph.managers, graph.publisher)
        val shownPitch = pitch.selectedLocationLiveData.apply { observeForever { } }
        pitch.applyState(graph.store.topState as NavigationScreenState.TorsaVelDetail2)
        graph.waitFor { shownPitch.value?.phoneNumber != null }
        assertEquals("Pitch Lakeside" to "+49 8151 1000", shownPitch.value!!.name to shownPitch.value!!.phoneNumber)
    }
}
