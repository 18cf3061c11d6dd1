/*
 * Opens each POI selection screen on its own and taps the first bound list row whose texts match a
 * predicate. It then finishes the screen and returns the items flagged selected in its result
 * intent. The shared pick helper serves two screens: charging operators matched by a name, and
 * campsite features matched by the app's own wifi title string, so that match follows the resource
 * rather than a fixed text.
 */
package de.renmeno.mobile.navigation.ui.charging

import de.renmeno.mobile.navigation.texts
import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.di3.StringResources
import camping.equipment.Amenity
import de.renmeno.mobile.navigation.AppStartRunner
import de.renmeno.mobile.navigation.NavigationApplication
import de.renmeno.mobile.navigation.ui.camping.filter.CampsiteFeatureSelectionActivity
import mellevan.SelectableItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** The charging and camping filter screens as the list's filter sheet opens them: they hand back the picked rows. */
@RunWith(AppStartRunner::class)
@Config(application = NavigationApplication::class)
class PoiFilterScreensTest {
    /**
     * Twenty rounds of idling the main looper, with a short real sleep in between, give work
     * finishing off the main thread time to post back and run; a single idle may come before it
     * lands.
     */
    private fun settle() = repeat(20) { ShadowLooper.idleMainLooper(); Thread.sleep(10) }

    private fun pick(screen: Class<out Activity>, row: (List<String>) -> Boolean): List<SelectableItem> {
        val picker = Robolectric.buildActivity(screen).setup().get()
        settle()
        // The list is looked up by resource name, so its id is resolved at run time in the
        // screen's own package.
        val rows = picker.findViewById<RecyclerView>(picker.resources.getIdentifier("uiItemsRv", "id", picker.packageName))
        // Measuring and laying out the list in a tall box makes the RecyclerView bind its rows;
        // without a layout childCount stays zero and first() throws.
        rows.measure(0, 0); rows.layout(0, 0, 1080, 5000)
        (0 until rows.childCount).map { rows.getChildAt(it) }.first { row(it.texts()) }.performClick()
        settle()
        picker.finish()
        // The extra carries every row with an isSelected flag, and only the flagged ones are
        // returned; the !! fails the test if the screen set no such extra.
        return shadowOf(picker).resultIntent.getParcelableArrayListExtra<SelectableItem>("selected_items")!!.filter { it.isSelected }
    }

    @Test
    fun pickedOperatorAndCampsiteFeatureGoBackToTheFilterSheet() {
        assertEquals(listOf("Vattenfall"), pick(ChargingOperatorsSelectionActivity::class.java) { "Vattenfall" in it }.map { it.name })
        val wifi = ApplicationProvider.getApplicationContext<NavigationApplication>().getString(StringResources.camping_detail_equipment_wifiAvailable_title)
        // Comparing data rather than name checks the Amenity value behind the row, independent of
        // its displayed text.
        assertEquals(listOf(Amenity.HasWifi), pick(CampsiteFeatureSelectionActivity::class.java) { wifi in it }.map { it.data })
    }
}
