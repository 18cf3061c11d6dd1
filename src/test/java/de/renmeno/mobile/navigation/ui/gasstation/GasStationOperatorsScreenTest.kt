/*
 * Starts the gas station operator selection activity with no extras and waits for its list to
 * fill. It taps the row whose switch text is Jet, finishes the screen and checks the result:
 * RESULT_OK, with Jet as the only selected item.
 */
package de.renmeno.mobile.navigation.ui.gasstation

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.di3.ViewIds
import de.renmeno.mobile.navigation.AppStartRunner
import de.renmeno.mobile.navigation.NavigationApplication
import mellevan.SelectableItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The operator filter screen as the filter sheet starts it: a tap on an operator's row selects it, and leaving hands the selection back. */
@RunWith(AppStartRunner::class)
@Config(application = NavigationApplication::class)
class GasStationOperatorsScreenTest {
    @Test
    fun tappedOperatorIsHandedBack() {
        val screen = Robolectric.buildActivity(GasStationOperatorsSelectionActivity::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(ViewIds.uiItemsRv)
        // the operators load off the main thread
        for (i in 0..200) if (list.adapter!!.itemCount == 0) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        list.measure(1080, 1920)
        // The layout into a phone-sized box binds the rows so they can be searched by text.
        list.layout(0, 0, 1080, 1920)
        val jet = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(ViewIds.uiSwitchText).text == "Jet" }
        jet.performClick()

        screen.finish()
        // The !! fails the test if the screen set no selected_items extra.
        val result = shadowOf(screen).resultIntent.getParcelableArrayListExtra<SelectableItem>("selected_items")!!
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // The extra lists rows whether picked or not, so only those flagged isSelected are
        // compared.
        assertEquals(listOf("Jet"), result.filter { it.isSelected }.map { it.name })
    }
}
