/*
 * Robolectric test of a ConfirmableActionSheet with one block of two multi-select rows.
 * resultCallback records every change and returns the blocks unchanged, and confirmCallback keeps
 * the last confirmed blocks. The test taps a row, checks the change sent out at once, then taps
 * confirm and checks both the handed-over selection and the dismissal.
 */
package app.actionsheet

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.di3.ViewIds
import de.renmeno.mobile.navigation.R
import de.renmeno.mobile.navigation.ui.shared.actionsheet.ActionBlock
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ui.text.TextHolders

/** A confirmable sheet: a tap picks a row of its block, the change goes out at once, confirm hands over the picked blocks and closes. */
@RunWith(RobolectricTestRunner::class)
class ConfirmableActionSheetTest {
    /**
     * A multi-select row with a literal label "item <id>"; selected sets its starting state.
     */
    private fun item(id: Int, selected: Boolean) = ActionSheetMultiSelectItem(id, TextHolders.literalText("item $id"), selected)

    @Test
    fun aPickGoesOutAndConfirmHandsOverThePickedBlocks() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val changes = mutableListOf<List<ActionBlock>?>()
        var confirmed: List<ActionBlock>? = null
        // Item 1 starts selected and item 2 does not, so a change to item 2 alone shows the pick
        // took effect.
        val sheet = ConfirmableActionSheet.create(
            listOf(ActionBlock(1, TextHolders.literalText("Fuel"), null, listOf(item(1, true), item(2, false)))),
            resultCallback = { changes += it; it }, confirmCallback = { confirmed = it })
        sheet.show(activity.supportFragmentManager, "sheet")
        shadowOf(Looper.getMainLooper()).idle()

        val list = sheet.requireView().findViewById<RecyclerView>(ViewIds.rvBottomSheet)
        list.measure(0, 0); list.layout(0, 0, 1000, 3000)
        assertEquals(3, list.adapter!!.itemCount) // the block's header and its two rows
        // Position 2 is the second row, after the header at 0 and the first row at 1.
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Exactly one change went out, holding one block whose only selected item is now 2, so
        // item 1 was dropped by the pick.
        assertEquals(listOf(2), changes.single()!!.single().getSelectedItems().map { it.itemId })

        sheet.requireView().findViewById<android.view.View>(R.id.uiConfirmButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Confirm hands over the same picked state, and the sheet then leaves the fragment
        // manager.
        assertEquals(listOf(2), confirmed!!.single().getSelectedItems().map { it.itemId })
        assertNull(activity.supportFragmentManager.findFragmentByTag("sheet"))
    }
}
