/*
 * Robolectric test that shows an ActionSheetFragment in a bare FragmentActivity and drives its
 * list by hand. It checks the title, the row count, the item handed to the callback and that the
 * fragment is gone afterwards.
 */
package app.actionsheet

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.di3.ViewIds
import de.renmeno.mobile.navigation.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** An action sheet lists its items under its title; a tap on a row hands that item to the caller and closes the sheet. */
@RunWith(RobolectricTestRunner::class)
class ActionSheetFragmentTest {
    @Test
    fun aPickedRowReachesTheCallerAndClosesTheSheet() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val picked = mutableListOf<MenuItem2>()
        val sheet = ActionSheetFragment.create(listOf(ActionSheetItem.ROUTE_RENAME, ActionSheetItem.ROUTE_REMOVE), "Route") { picked += it }
        sheet.show(activity.supportFragmentManager, "sheet")
        // show() commits its transaction asynchronously, and idling the main looper runs it so
        // requireView succeeds.
        shadowOf(Looper.getMainLooper()).idle()

        val view = sheet.requireView()
        assertEquals("Route", view.findViewById<TextView>(R.id.title).text.toString())
        val list = view.findViewById<RecyclerView>(ViewIds.rvBottomSheet)
        // Measuring and laying out the list by hand creates the view holders that
        // findViewHolderForAdapterPosition returns.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        assertEquals(2, list.adapter!!.itemCount)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // Only the tapped second row's item arrives, once.
        assertEquals(listOf<MenuItem2>(ActionSheetItem.ROUTE_REMOVE), picked)
        // No fragment under the tag means the sheet dismissed itself after the pick.
        assertNull(activity.supportFragmentManager.findFragmentByTag("sheet"))
    }
}
