package de.renmeno.mobile.navigation.traffic

import android.os.Looper
import android.widget.TextView
import app.hilt.TrafficDetailBottomSheetFragment
import app.route.state2.NavigationScreenState
import app.route.state2.RouteAction
import app.traffic.TrafficFilterType
import app.traffic.TrafficItem
import de.renmeno.mobile.navigation.AppStartRunner
import de.renmeno.mobile.navigation.MainActivity
import de.renmeno.mobile.navigation.NavigationApplication
import de.renmeno.mobile.navigation.R
import de.renmeno.mobile.navigation.uxarchpoc.AppStatePropagator
import de.renmeno.mobile.navigation_shared.util.location.LocationWrapper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The traffic detail drawer on the opened map, built as DrawersCoordinatorFactory.createTrafficDetailDrawer builds it. */
@RunWith(AppStartRunner::class)
@Config(application = NavigationApplication::class)
class TrafficDetailDrawerTest {
    @Test
    fun tappedTrafficReportShowsItsDetailSheet() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val store = main.actionDispatcher
        val drawer = TrafficDetailDrawerCoordinator(main.supportFragmentManager, main, main.mapCoordinator, store,
            main.createViewModelsProvider().trafficDetailViewModel, main.eventsHandler)
        AppStatePropagator(store, mapOf(NavigationScreenState.TrafficDetail::class.java to drawer), main.lifecycle)
        val report = TrafficItem("t1", "A1", LocationWrapper(52.5, 13.4), "A1 Hamburg - Bremen", "<b>Stau</b> 5 km",
            TrafficFilterType.INCIDENT, false)

        store.dispatch(RouteAction.fromPoi(report, listOf(report), false, true, true)!!)
        shadowOf(Looper.getMainLooper()).idle()

        val sheet = main.supportFragmentManager.fragments.filterIsInstance<TrafficDetailBottomSheetFragment>().single()
        assertEquals("A1 Hamburg - Bremen", sheet.requireView().findViewById<TextView>(R.id.uiLabel).text.toString())
        assertEquals("Stau 5 km", sheet.requireView().findViewById<TextView>(R.id.uiDescription).text.toString())
    }
}
