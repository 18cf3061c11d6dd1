/*
 * Checks the home tab's widget list on the opened map under the app-start runner, with a local
 * backend server on port 8470. The first two tests read the list that HomeViewModel publishes,
 * either setting its route state directly or flipping the device's location switch through a pause
 * and resume. The third reads the texts of the bottom sheet's rendered rows. Throughout, the
 * location widget must come first while location is unusable, ahead of the tips and links widgets.
 */
package de.renmeno.mobile.navigation.home

import de.renmeno.mobile.navigation.texts
import android.location.LocationManager
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.di3.ViewIds
import app.home2.HomeTabBottomSheetFragment
import app.home3.LinkWidgetData
import app.home3.LocationPermissionState.LOCATION_DISABLED
import app.home3.LocationPermissionState.PERMISSION_NOT_GIVEN
import app.home3.LocationPermissionWidgetData
import app.home3.TipsWidgetData
import app.permission2.LocationPermissionState
import backend.BackendServer
import de.renmeno.mobile.navigation.AppStartRunner
import de.renmeno.mobile.navigation.MainActivity
import de.renmeno.mobile.navigation.NavigationApplication
import de.renmeno.mobile.navigation.standAt
import de.renmeno.mobile.navigation.business.home.HomeViewModel
import de.renmeno.mobile.navigation.waitFor
import location.LocationAccuracy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The home tab on the opened map: its widgets from the screen's home view model. */
@RunWith(AppStartRunner::class)
@Config(application = NavigationApplication::class)
class HomeTabTest {
    private val server = BackendServer.start(8470)

    @After
    fun stop() = server.stop()

    @Test
    fun locationWidgetStandsBeforeTipsAndLinksUntilLocationIsOn() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = ViewModelProvider(main)[HomeViewModel::class.java]
        // The !! fails the test if the model has published nothing yet. Each call reads the
        // current value, so it sees the list produced by the latest setRouteState.
        fun widgets() = home.items.value!!.data

        // Traced by the assertions: a null accuracy gives PERMISSION_NOT_GIVEN. An accuracy with
        // the second flag false gives LOCATION_DISABLED. An accuracy with the flag true drops the
        // location widget.
        home.setRouteState(LocationPermissionState(null, true))
        // Only the first widget is compared by value. The tips and links widgets are compared by
        // class, so their contents do not affect this check.
        assertEquals(listOf(LocationPermissionWidgetData(PERMISSION_NOT_GIVEN), TipsWidgetData::class, LinkWidgetData::class),
            widgets().mapIndexed { i, w -> if (i == 0) w else w::class })
        home.setRouteState(LocationPermissionState(LocationAccuracy.PRECISE, false))
        assertEquals(LocationPermissionWidgetData(LOCATION_DISABLED), widgets().first())
        home.setRouteState(LocationPermissionState(LocationAccuracy.PRECISE, true))
        assertEquals(listOf(TipsWidgetData::class, LinkWidgetData::class), widgets().map { it::class })
    }

    @Test
    fun locationSwitchedOffAgainBringsTheLocationWidgetBack() {
        standAt(RuntimeEnvironment.getApplication(), 48.1372, 11.5755)
        // The shadow of the system LocationManager lets the test flip the device-wide location
        // switch that the screen reads.
        val locations = shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java))
        locations.setLocationEnabled(false)
        val host = Robolectric.buildActivity(MainActivity::class.java).setup()
        val home = ViewModelProvider(host.get())[HomeViewModel::class.java]
        // Each call sets the switch and cycles the activity through pause and resume, so the
        // screen re-reads the switch. It then waits for the widget list to reflect the new state.
        fun firstWidgetOnceLocationIs(on: Boolean): Any {
            locations.setLocationEnabled(on)
            host.pause().resume()
            // Worked through: with on false, the first widget must equal the disabled widget,
            // since true != false. With on true, it must be anything else. Any other value gives
            // null, and waitFor keeps polling.
            return waitFor { home.items.value?.data?.first()?.takeIf { (it == LocationPermissionWidgetData(LOCATION_DISABLED)) != on } }
        }
        // Off, on, off again: the third step shows that the widget returns after location had been
        // enabled.
        assertEquals(LocationPermissionWidgetData(LOCATION_DISABLED), firstWidgetOnceLocationIs(false))
        assertTrue(firstWidgetOnceLocationIs(true) is TipsWidgetData)
        assertEquals(LocationPermissionWidgetData(LOCATION_DISABLED), firstWidgetOnceLocationIs(false))
    }

    @Test
    fun homeTabRowsShowTheNearestGasStationTipsAndLinks() {
        standAt(RuntimeEnvironment.getApplication(), 48.1372, 11.5755) // Marienplatz, by the Aral station
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val rows = waitFor {
            // The sheet fragment is searched in the child and parent managers of every top-level
            // fragment, since its host is not fixed. Measuring and laying out at 1080x4000 gives
            // the RecyclerView a size, so it binds its children for reading.
            main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments + it.parentFragmentManager.fragments }
                .filterIsInstance<HomeTabBottomSheetFragment>().firstOrNull()?.view?.findViewById<RecyclerView>(ViewIds.uiItemsRv)
                ?.apply { measure(0, 0); layout(0, 0, 1080, 4000) }
                ?.let { list -> (0 until list.childCount).map { list.getChildAt(it).texts() } }
                ?.takeIf { it.any { row -> "Aral" in row } }
        }
        // First row: the nearest-station row. Some row: the tips entry. The last row holds only
        // the breakdown help text.
        assertTrue(rows.first().containsAll(listOf("Nearest gas station", "Aral")))
        assertTrue(rows.any { it.containsAll(listOf("Tips", "Save favorites")) })
        assertEquals(listOf("Breakdown help"), rows.last())
    }
}
