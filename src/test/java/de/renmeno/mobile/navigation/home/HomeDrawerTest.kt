package de.renmeno.mobile.navigation.home

import android.view.View
import app.di3.ViewIds
import app.home2.HomeTabBottomSheetFragment
import app.route.state2.NavigationScreenState
import backend.BackendServer
import de.renmeno.mobile.navigation.AppStartRunner
import de.renmeno.mobile.navigation.waitFor
import de.renmeno.mobile.navigation.MainActivity
import de.renmeno.mobile.navigation.NavigationApplication
import de.renmeno.mobile.navigation.ui.shared.HomeTabView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config

/** The home drawer of the opened map (MainActivity's first state): its sheet, search box and POI type tabs. */
@RunWith(AppStartRunner::class)
@Config(application = NavigationApplication::class)
class HomeDrawerTest {
    private val server = BackendServer.start(8470)
    private val main by lazy { Robolectric.buildActivity(MainActivity::class.java).setup().get() }

    @After
    fun stop() = server.stop()

    private fun homeTab() = waitFor {
        main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments + it.parentFragmentManager.fragments }
            .filterIsInstance<HomeTabBottomSheetFragment>().firstOrNull()?.view
    }

    @Test
    fun homeSheetShowsAndItsSearchBoxOpensSearch() {
        homeTab().findViewById<View>(ViewIds.searchBox).performClick()
        assertEquals(NavigationScreenState.Search::class, waitFor { main.actionDispatcher.stack.lastOrNull()?.takeIf { it is NavigationScreenState.Search } }::class)
    }

    @Test
    fun gasStationTabShowsItsListHeader() {
        val view = homeTab()
        view.findViewById<HomeTabView>(ViewIds.uiGasStationTab).getChildAt(0).performClick()
        waitFor { view.findViewById<View>(ViewIds.uiGasStationHeaderView).takeIf { it.visibility == View.VISIBLE } }
    }
}
