/*
 * Drives an ActionSheetPresenter against a plain RecyclerView in a Robolectric activity. show sets
 * the blocks, installs a list transform that records every list it gets, attaches the view and
 * lays it out. tap clicks a row and lays out again, and selected reads the presenter's current
 * blocks rather than the views. The tests thus check both what the presenter holds and what it
 * sends through the transform.
 */
package app.actionsheet2

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.switchmaterial.SwitchMaterial
import de.renmeno.mobile.navigation.R
import app.actionsheet.ActionSheetMultiSelectItem
import app.actionsheet.ActionSheetSelectionItem
import app.actionsheet.ActionSheetSwitchItem
import app.actionsheet.SelectableMenuItem
import de.renmeno.mobile.navigation.ui.shared.actionsheet.ActionBlock
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ui.text.TextHolders

/** A multi-select block of a filter sheet toggles its rows but keeps its minimum selected; a switch row follows the user. */
@RunWith(RobolectricTestRunner::class)
class ActionSheetPresenterTest {
    private fun item(id: Int, selected: Boolean) = ActionSheetMultiSelectItem(id, TextHolders.literalText("item $id"), selected)

    private val presenter = ActionSheetPresenter()
    /**
     * Each list the transform receives, in order; the transform returns it unchanged.
     */
    private val changes = mutableListOf<List<ActionBlock>>()
    private lateinit var list: RecyclerView

    /**
     * By default, block 2 carries MultiSelect(1) while block 1 has no selection rule; each block
     * starts with its first row selected.
     */
    private fun show(blocks: List<ActionBlock> = listOf(
            ActionBlock(1, null, null, listOf(item(1, true), item(2, false))),
            ActionBlock(2, null, null, listOf(item(3, true), item(4, false)), ActionSheetSelectionItem.MultiSelect(1)))) {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        activity.setContentView(list)
        presenter.blocks = blocks
        presenter.setListTransform { blocks: List<ActionBlock> -> changes += blocks; blocks }
        // A result starter that ignores every request.
        presenter.attachView(activity, list, object : filterui.StartForResultInterface {
            override fun startActivityForResult(intent: android.content.Intent, requestCode: Int) = Unit
        })
        layout()
    }

    private fun layout() {
        // Idle first so posted updates land, then lay out again so the view holders match the
        // changed data.
        shadowOf(Looper.getMainLooper()).idle()
        list.measure(0, 0); list.layout(0, 0, 1000, 3000)
    }

    private fun tap(position: Int) {
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        layout()
    }

    /**
     * Item ids of the selected rows in the block with that id; the cast fails for a row that is
     * not a SelectableMenuItem.
     */
    private fun selected(blockId: Int) =
        presenter.blocks.first { it.id == blockId }.items.filter { (it as SelectableMenuItem).selected }.map { it.itemId }

    @Test
    fun aMultiSelectBlockTogglesRowsButKeepsItsMinimum() {
        show()
        tap(3) // the only selected row of a block that needs one stays selected
        assertEquals(listOf(3), selected(2))
        // The refused deselect sends nothing through the list transform.
        assertEquals(0, changes.size)
        tap(4)
        tap(3)
        // With a second row selected first, the earlier one can be dropped, since one row still
        // stays selected.
        assertEquals(listOf(4), selected(2))
    }

    @Test
    fun aSwitchRowFollowsTheUserBothWays() {
        // A single block holding one switch row, item 5, whose checked state starts false.
        show(listOf(ActionBlock(3, null, null, listOf(ActionSheetSwitchItem(5, TextHolders.literalText("open only"), null, false, true)))))
        // Clicks the switch inside row 0 rather than the row itself, then lays out again.
        fun flip() = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<SwitchMaterial>(R.id.uiSwitch).performClick().also { layout() }
        fun checked() = (presenter.blocks.single().items.single() as ActionSheetSwitchItem).isSwitchChecked
        flip()
        // Each flip changes the item the presenter holds, not only the switch view.
        assertEquals(true, checked())
        flip()
        assertEquals(false, checked())
    }
}
