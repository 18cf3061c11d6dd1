/*
 * Builds the charging and camping list header views on a bare FragmentActivity and gives each some
 * initial filter settings. It then drives the ConfirmableActionSheet that addFilterCallback
 * returns: show it, lay out its rows, tap one by text and press confirm. The callback passed in
 * receives the confirmed settings, which each test compares with the starting ones plus the single
 * change. The helpers depend on call order: rows() shows the sheet, so tapAndConfirm either shows
 * it through its default argument or reuses rows the caller already fetched.
 */
package de.renmeno.mobile.navigation.ui.charging

import de.renmeno.mobile.navigation.texts
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.actionsheet.ConfirmableActionSheet
import app.charging.plug.ChargingPlugType
import app.di3.ViewIds
import app.filtersettings.FilterSettings
import camping.equipment.Amenity
import de.renmeno.mobile.navigation.ui.camping.CampingHeaderView
import de.renmeno.mobile.navigation.ui.shared.OptionsSwitchView
import de.renmeno.mobile.navigation_shared.logic.camping.filter.CampsiteFilterSettings
import de.renmeno.mobile.navigation_shared.logic.camping.filter.ElroRexSettings
import de.renmeno.mobile.navigation_shared.ui.filters.charging.ChargingFilterSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The charging and camping list headers: each filter sheet starts from the settings and hands back the confirmed ones. */
@RunWith(RobolectricTestRunner::class)
class PoiListHeadersTest {
    /**
     * A plain FragmentActivity hosts the views and the sheets; JUnit builds a new test instance
     * per test, so each test gets a fresh one.
     */
    private val screen = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    /**
     * An empty attribute set, since the header views are constructed in code rather than inflated.
     */
    private val attrs = Robolectric.buildAttributeSet().build()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Shows the sheet under a fixed tag and idles so the dialog fragment's view exists, then lays
     * out its list in a tall box so the rows get bound and can be returned.
     */
    private fun ConfirmableActionSheet.rows(): List<View> {
        show(screen.supportFragmentManager, "filter")
        idle()
        val list = requireView().findViewById<RecyclerView>(ViewIds.rvBottomSheet)
        list.measure(0, 0); list.layout(0, 0, 1000, 5000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * The default argument calls rows(), which shows the sheet; a caller that already called
     * rows() passes them in so the sheet is not shown a second time.
     */
    private fun ConfirmableActionSheet.tapAndConfirm(text: String, shown: List<View> = rows()) {
        shown.first { text in it.texts() }.performClick()
        idle()
        // Idling between the row tap and the confirm lets the tap's effect settle before confirm
        // hands the settings back.
        requireView().findViewById<View>(ViewIds.uiConfirmButton).performClick()
        idle()
    }

    @Test
    fun chargingSheetTakesTheTappedMinimumPowerAndKeepsThePlugs() {
        val header = ChargingPoiHeaderView(screen, attrs)
        header.settings = FilterSettings(ChargingFilterSettings(150, setOf(ChargingPlugType.CCS)))
        var confirmed: FilterSettings? = null
        // Starting from 150 kW with CCS, tapping the 50 kW row and confirming must yield 50 with
        // CCS untouched, so the tap replaces only the power.
        header.addFilterCallback { confirmed = it }.tapAndConfirm("From 50 kW")
        assertEquals(ChargingFilterSettings(50, setOf(ChargingPlugType.CCS)), confirmed!!.chargingSettings)
    }

    @Test
    fun campingSheetLocksTheOnlyShownKindAndTogglesRecommendedOnly() {
        val header = CampingHeaderView(screen, attrs)
        header.settings = ElroRexSettings(campingPitchesEnabled = false, campsiteSettings = CampsiteFilterSettings(false, setOf(Amenity.HasWifi)))
        var confirmed: ElroRexSettings? = null
        val sheet = header.addFilterCallback { confirmed = it }
        val rows = sheet.rows()
        // With camping pitches off, campsites are the only kind shown, and their switch must be
        // disabled so the last kind can't be turned off.
        assertFalse(rows.first { "Campsites" in it.texts() }.findViewById<OptionsSwitchView>(ViewIds.uiOptionSwitch).isEnabled)
        sheet.tapAndConfirm("Recommended only", rows)
        // Only the first CampsiteFilterSettings field flips from false to true; the wifi amenity
        // and the pitches flag come back exactly as given.
        assertEquals(ElroRexSettings(campingPitchesEnabled = false, campsiteSettings = CampsiteFilterSettings(true, setOf(Amenity.HasWifi))), confirmed)
    }
}
