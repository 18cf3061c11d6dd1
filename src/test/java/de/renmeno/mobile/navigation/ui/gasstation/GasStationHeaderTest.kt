/*
 * Builds a GasStationHeaderView on a bare FragmentActivity, with price and distance as its two
 * sort options and a diesel filter holding one operator. One test clicks the two sort texts and
 * collects what onGasStationSortClicked reports. The other opens the sheet returned by
 * observeSettings twice: first confirming with no change, then after picking another fuel type,
 * and compares what the callback receives. JUnit builds a new instance per test, so each test gets
 * its own activity and header.
 */
package de.renmeno.mobile.navigation.ui.gasstation

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.di3.ViewIds
import app.gasstation.filter.ResolvedGasStationFilterSettings
import de.renmeno.mobile.navigation.R
import de.renmeno.mobile.navigation_shared.ui.filters.FilterOption
import fuel.FuelType
import gasstation.GasStationSortType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sorting.SortType

/** The gas station list's header: the sort switch reports the picked order; the filter sheet starts from the settings and hands back the confirmed ones. */
@RunWith(RobolectricTestRunner::class)
class GasStationHeaderTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val header = GasStationHeaderView(activity, Robolectric.buildAttributeSet().build()).apply {
        // The test's click order shows the mapping: the second text reports the pair's second
        // type, and the first text reports its first.
        setSortOptions(GasStationSortType.PRICE to GasStationSortType.DISTANCE)
        // Fuel type, operator set and a flag; the flag is true here and stays true in every
        // expected result.
        setFilterSetting(ResolvedGasStationFilterSettings(FuelType.DIESEL, setOf(FilterOption("Shell", setOf("shell"))), true))
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun sortSwitchReportsTheTappedOrder() {
        val picked = mutableListOf<SortType>()
        header.onGasStationSortClicked = { picked += it }
        header.findViewById<TextView>(ViewIds.uiSecondText).performClick()
        header.findViewById<TextView>(ViewIds.uiFirstText).performClick()
        assertEquals(listOf(GasStationSortType.DISTANCE, GasStationSortType.PRICE), picked)
        // The filter text shows the chosen fuel type's label.
        assertEquals("Diesel", header.findViewById<TextView>(ViewIds.uiFilterText).text.toString())
    }

    @Test
    fun filterSheetKeepsSettingsAndANewFuelTypeClearsTheOperators() {
        var confirmed: ResolvedGasStationFilterSettings? = null
        // observeSettings returns the sheet, and the lambda gets the settings once confirm is
        // pressed.
        val sheet = header.observeSettings { confirmed = it }
        sheet.show(activity.supportFragmentManager, "filter")
        idle()
        // Confirming without a change must hand back the settings exactly as set.
        sheet.requireView().findViewById<View>(R.id.uiConfirmButton).performClick()
        idle()
        assertEquals(ResolvedGasStationFilterSettings(FuelType.DIESEL, setOf(FilterOption("Shell", setOf("shell"))), true), confirmed)

        // A second sheet from the same header starts again from the header's settings.
        val again = header.observeSettings { confirmed = it }
        again.show(activity.supportFragmentManager, "filter")
        idle()
        val list = again.requireView().findViewById<RecyclerView>(ViewIds.rvBottomSheet)
        list.measure(0, 0); list.layout(0, 0, 1000, 3000)
        // the fuel type block's header, then one row per fuel type
        list.findViewHolderForAdapterPosition(1 + FuelType.SUPER_E10.ordinal)!!.itemView.performClick()
        idle()
        again.requireView().findViewById<View>(R.id.uiConfirmButton).performClick()
        idle()
        // Picking another fuel type empties the operator set while the flag stays true.
        assertEquals(ResolvedGasStationFilterSettings(FuelType.SUPER_E10, emptySet(), true), confirmed)
    }
}
