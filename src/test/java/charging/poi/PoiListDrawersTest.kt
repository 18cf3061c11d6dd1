package charging.poi

import de.renmeno.mobile.navigation.texts
import de.renmeno.mobile.navigation.idleUntil
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.actionsheet.ConfirmableActionSheet
import app.charging.ChargingPoiListSheet
import app.di3.ViewIds
import app.geo.LatLon
import app.navigation.ui.PoiMapSheetFragment
import app.route.state2.NavigationScreenState
import backend.BackendServer
import de.renmeno.mobile.navigation.AppStartRunner
import de.renmeno.mobile.navigation.MainActivity
import de.renmeno.mobile.navigation.NavigationApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config

/** The charging and camping lists on the opened map, as MainActivity's drawers hold them: the items of the map's area from the backend replacement, narrowed by the header's filter sheet. */
@RunWith(AppStartRunner::class)
@Config(application = NavigationApplication::class)
class PoiListDrawersTest {
    private val server = BackendServer.start(8470)
    private val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    @After
    fun stop() = server.stop()

    private fun RecyclerView.rows(): List<View> {
        measure(0, 0); layout(0, 0, 1080, 5000)
        return (0 until childCount).map { getChildAt(it) }
    }

    /** Opens the map over the place and pushes the list state: the sheet's rows once it shows some. */
    private fun open(state: NavigationScreenState, place: LatLon, zoom: Double = 12.0): RecyclerView {
        idleUntil { false }
        main.mapCoordinator.zoomTo(place, zoom)
        main.actionDispatcher.pushState(state)
        val sheet = { main.supportFragmentManager.fragments.filterIsInstance<PoiMapSheetFragment>().firstOrNull()?.takeIf { it.view != null } }
        idleUntil { (sheet()?.recyclerView?.rows()?.size ?: 0) > 0 }
        return sheet()!!.recyclerView
    }

    /** Taps the header's filter switch, then the sheet's row of that text, and confirms: the titles listed then. */
    private fun RecyclerView.filter(switchId: Int, row: String): List<String> {
        main.findViewById<ViewGroup>(switchId).getChildAt(0).performClick()
        idleUntil { main.supportFragmentManager.fragments.any { it is ConfirmableActionSheet && it.view != null } }
        val sheet = main.supportFragmentManager.fragments.filterIsInstance<ConfirmableActionSheet>().single()
        sheet.requireView().findViewById<RecyclerView>(ViewIds.rvBottomSheet).rows().first { row in it.texts() }.performClick()
        idleUntil { false }
        sheet.requireView().findViewById<View>(ViewIds.uiConfirmButton).performClick()
        val before = rows().size
        idleUntil { rows().size != before }
        return rows().map { it.texts().first() }
    }

    @Test
    fun chargingListShowsTheAreasStationsAndTheMinimumPowerNarrowsIt() {
        val list = open(NavigationScreenState.ChargingPoiList(null), LatLon(48.15, 11.57))
        assertEquals(listOf("Charging Marienplatz", "Charging Karlsplatz"), list.rows().map { it.texts().first() })
        assertEquals(listOf("Charging Marienplatz"), list.filter(ViewIds.uiChargingPoiFilterSwitch, "From 50 kW"))
    }

    @Test
    fun campingListShowsTheAreasCampsitesAndPitchesAndRecommendedOnlyNarrowsIt() {
        // The home sheet's inset narrows the searched box to the map's visible part: zoomed out so it holds the three.
        val list = open(NavigationScreenState.CampingPoiList(null), LatLon(47.95, 11.33), 10.5)
        idleUntil { list.rows().size == 3 }
        assertEquals(listOf("Campsite Starnberg", "Campsite Tutzing", "Pitch Lakeside"), list.rows().map { it.texts().first() })
        assertEquals(listOf("Campsite Starnberg", "Pitch Lakeside"), list.filter(ViewIds.uiElroRexSwitch, "Recommended only"))
    }
}
