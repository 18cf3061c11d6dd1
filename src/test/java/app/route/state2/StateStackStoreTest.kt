/*
 * Checks the route sheet's state stack. The store is built once per test instance from the action
 * handlers and subscribed, so dispatched actions reach the handler of the top state. Tests either
 * dispatch actions or set a stack directly with setStack, then compare store.stack with the
 * expected list. Each test starts from a stack holding only the home state. The states compared
 * are data values built in the tests themselves.
 */
package app.route.state2

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.geo.LatLon
import app.poi2.PoiTypeStore
import app.traffic.TrafficFilterType
import app.traffic.TrafficItem
import de.renmeno.mobile.navigation_shared.util.location.LocationWrapper
import location.LocationManager2
import location.LocationManagerProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import storage.KeyValueStore

/** The sheet's state stack: actions go to the handler of the top state; Back, Home and pops follow the store's rules. */
@RunWith(RobolectricTestRunner::class)
class StateStackStoreTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Expected at the bottom of every stack; after one dispatch the stack is [home, detail], so
     * the store begins with it.
     */
    private val home = NavigationScreenState.HomeState(SheetMode.HOME)
    /**
     * subscribeToActions must run before any dispatch, or actions would not reach the handlers.
     */
    private val store = StateStackStore(ActionHandlers.create(PoiTypeStore(KeyValueStore(app)),
        LocationManager2(LocationManagerProvider(app)))).apply { subscribeToActions() }

    /**
     * Items differ only by id, so selection is the one thing told apart.
     */
    private fun traffic(id: String) = TrafficItem(id, "Incident", LocationWrapper.fromGeoPoint(LatLon(48.35, 11.61)),
        "A9", "Accident", TrafficFilterType.INCIDENT, false)

    @Test
    fun tappedHomeItemOpensItsDetailAndBackReturnsHome() {
        val items = listOf(traffic("a"), traffic("b"))
        // create may return null, so !! fails the test at this point instead of dispatching
        // nothing.
        store.dispatch(RouteAction.create(items[1], items, false, false, true)!!)

        val detail = store.topState as NavigationScreenState.TrafficDetail
        assertEquals(listOf(home, detail), store.stack)
        // Only the tapped item b is marked selected in the detail's list.
        assertEquals(listOf(false, true), detail.poiItems.map { it.selected })

        store.dispatch(RouteAction.Back)
        assertEquals(listOf(home), store.stack)
    }

    @Test
    fun backPopsOneStateAndHomeResetsTheStack() {
        val search = NavigationScreenState.Search("a9", RouteEvent.NewRoute)
        store.setStack(listOf(home, search, NavigationScreenState.Search("b", RouteEvent.NewRoute)), true)
        // Back removes only the top search, leaving the first one.
        store.dispatch(RouteAction.Back)
        assertEquals(listOf(home, search), store.stack)

        store.dispatch(RouteAction.Home)
        assertEquals(listOf(home), store.stack)
    }

    @Test
    fun pushReplacesTheTopAndPopUntilKeepsTheFirstMatch() {
        val search = NavigationScreenState.Search("a9", RouteEvent.NewRoute)
        val edit = NavigationScreenState.SearchEdit()
        store.setStack(listOf(home, search), true)
        // pushState swaps the top: [home, search] plus edit gives [home, edit], not three states.
        store.pushState(edit)
        assertEquals(listOf(home, edit), store.stack)

        store.setStack(listOf(home, search, edit), true)
        // No SelectingRoute is in the stack, so nothing is popped and edit, already on top, stays:
        // [home, search, edit].
        store.popUntilThenPush(NavigationScreenState.SelectingRoute::class, edit)
        assertEquals(listOf(home, search, edit), store.stack)
        // Pops down to the first HomeState and keeps it.
        store.popUntil(NavigationScreenState.HomeState::class)
        assertEquals(listOf(home), store.stack)
    }

    @Test
    fun mapPicksDuringSearchShowOneResultAboveTheSearch() {
        val search = NavigationScreenState.Search("a9", RouteEvent.NewRoute)
        store.setStack(listOf(home, search), true)
        store.dispatch(RouteAction.LocationChosen(LatLon(48.1, 11.5)))
        // The second pick replaces the first result rather than stacking, so one result holds
        // 48.2, 11.6.
        store.dispatch(RouteAction.LocationChosen(LatLon(48.2, 11.6)))

        val result = store.topState as NavigationScreenState.SearchResult
        assertEquals(listOf(home, search, result), store.stack)
        assertEquals(LatLon(48.2, 11.6), result.internalState.locationData.location?.toGeoPoint())

        store.dispatch(RouteAction.Back)
        assertEquals(listOf(home, search), store.stack)
    }

    @Test
    fun anotherItemOfAnOpenDetailReplacesItAndOtherActionsKeepTheStack() {
        val items = listOf(traffic("a"), traffic("b"))
        store.dispatch(RouteAction.create(items[0], items, false, false, true)!!)
        // Picking b while a's detail is open replaces that detail; the stack stays two states with
        // b selected.
        store.dispatch(RouteAction.create(items[1], items, true, false, true)!!)

        val detail = store.topState as NavigationScreenState.TrafficDetail
        assertEquals(listOf(home, detail), store.stack)
        assertEquals(listOf(false, true), detail.poiItems.map { it.selected })

        // An action the top detail does not act on leaves the stack unchanged.
        store.dispatch(RouteAction.UpdateSearch)
        assertEquals(listOf(home, detail), store.stack)
    }
}
