/*
 * Drives the gas station detail drawer inside a Robolectric-built MainActivity. The drawer is
 * opened in three ways: by dispatching the route action a marker tap produces, by pushing a detail
 * state straight onto the app component's state stack store, or by firing a gas station link
 * through DeeplinkActivity. Every path ends in detailSheet, which polls MainActivity's fragments
 * until the drawer fragment exists and has a view. The tests then read that view's prices list,
 * opening hours, title, favourite icon and route start button.
 */
package de.renmeno.mobile.navigation.gasstation

import de.renmeno.mobile.navigation.idleUntil
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.di3.AppComponent
import app.gasstation.GasStationItem
import app.route.state2.NavigationScreenState
import app.route.state2.RouteAction
import backend.BackendServer
import de.renmeno.mobile.navigation.AppStartRunner
import de.renmeno.mobile.navigation.MainActivity
import de.renmeno.mobile.navigation.NavigationApplication
import de.renmeno.mobile.navigation.R
import de.renmeno.mobile.navigation.ui.deeplink.DeeplinkActivity
import de.renmeno.mobile.navigation.ui.gasstation.GasStationDetailBottomSheet
import de.renmeno.mobile.navigation_shared.util.location.LocationWrapper
import fuel.FuelType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config

/** The gas station detail drawer on the opened map, as MainActivity's drawers hold it; details from the backend replacement. */
@RunWith(AppStartRunner::class)
@Config(application = NavigationApplication::class)
class GasStationDetailDrawerTest {
    /**
     * JUnit builds a new instance for each test, so each test starts its own backend replacement
     * here, and stop ends it after that test.
     */
    private val server = BackendServer.start(8470)

    @After
    fun stop() = server.stop()

    /** The list's item of a station: what the list hands on, before the details are loaded. */
    private fun station(id: String, lat: Double, lon: Double) = GasStationItem(LocationWrapper(lat, lon), id, null, null, null,
        "Station $id", null, null, null, null, null, null, FuelType.SUPER_E10, null, "fuel", null, null, false)

    /** Opens the station's detail as a tap on its marker does, or, with [state], by pushing that detail state. */
    private fun MainActivity.open(item: GasStationItem, state: NavigationScreenState? = null): GasStationDetailBottomSheet {
        // fromPoi returns a nullable action, and the !! makes a null fail the test here rather
        // than open nothing. The item is passed both as the chosen one and as the whole list.
        if (state == null) actionDispatcher.dispatch(RouteAction.fromPoi(item, listOf(item), false, true, true)!!)
        else ((application as NavigationApplication).generatedComponent() as AppComponent).stateStackStore().pushState(state)
        return detailSheet()
    }

    /** The detail drawer once it is in place with its view. */
    private fun MainActivity.detailSheet(): GasStationDetailBottomSheet {
        var sheet: GasStationDetailBottomSheet? = null
        // A fragment can be added before its view exists, so a sheet counts only once its view is
        // non-null. The lambda stores the match in sheet as a side effect and returns whether one
        // was found.
        idleUntil { sheet = supportFragmentManager.fragments.filterIsInstance<GasStationDetailBottomSheet>().firstOrNull()?.takeIf { it.view != null }; sheet != null }
        return sheet!!
    }

    @Test
    fun detailShowsPricesAndOpeningHoursFromTheBackend() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val view = main.open(station("1001", 48.1372, 11.5755)).requireView()

        val prices = view.findViewById<RecyclerView>(R.id.uiPricesRv)
        // The prices list may have no adapter or no rows when the drawer first appears, so the
        // test waits for at least one row before checking the exact count.
        idleUntil { (prices.adapter?.itemCount ?: 0) > 0 }
        assertEquals(3, prices.adapter!!.itemCount) // Super E10, Super and Diesel of station 1001
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.uiOpeningHour).visibility)
        // The title comes from the backend's detail, not from the item's "Station 1001" name.
        assertEquals("Aral", view.findViewById<TextView>(R.id.uiTitle).text.toString())
    }

    @Test
    fun aGasStationLinkOpensTheStationWithItsPrices() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The link activity is built while MainActivity is alive, and the drawer is then looked up
        // among main's fragments. So this expects the link to be handled by the map screen that is
        // already open.
        Robolectric.buildActivity(DeeplinkActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("https://localhost/gasstation/1002"))).setup()

        val view = main.detailSheet().requireView()
        val prices = view.findViewById<RecyclerView>(R.id.uiPricesRv)
        idleUntil { (prices.adapter?.itemCount ?: 0) > 0 }
        assertEquals(2, prices.adapter!!.itemCount) // Super E10 and Diesel of station 1002
        assertEquals("Shell", view.findViewById<TextView>(R.id.uiTitle).text.toString())
    }

    @Test
    fun routeHereAndFavoriteAct() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The copy marks this item as the selected one in the list that the pushed state carries.
        val item = station("1002", 48.14, 11.56).copy(selected = true)
        // A detail opened from a search list offers the route to it.
        val sheet = main.open(item, NavigationScreenState.GasStationDetail(listOf(item), NavigationScreenState.TrackingContext.NEW_ROUTE,
            moveMapToLocation = true, poiManagerType = NavigationScreenState.PoiManagerType.POI_TYPE_MANAGER))
        val store = ((main.application as NavigationApplication).generatedComponent() as AppComponent).stateStackStore()

        sheet.requireView().findViewById<View>(R.id.uiFavoriteIcon).performClick()
        // The favourite state is read from the view model's live data, which may change only after
        // the click's work has run, so the test waits for it.
        idleUntil { sheet.viewModel.favoritedLiveData.value == true }
        assertEquals(true, sheet.viewModel.favoritedLiveData.value)

        sheet.requireView().findViewById<View>(R.id.uiRouteStartButton).performClick()
        // Any top state other than a gas station detail passes. On failure, the assertion message
        // prints the state that is on top.
        idleUntil { store.topState !is NavigationScreenState.GasStationDetail }
        assertTrue(store.topState.toString(), store.topState !is NavigationScreenState.GasStationDetail)
    }
}
