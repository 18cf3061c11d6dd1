/*
 * Checks the main layout's bottom sheet behavior against a fake content drawer: binding a
 * configuration, taking the peek height the content reports, hiding and restoring, and callbacks
 * that wait for a state. The behavior is read from the sheet view's CoordinatorLayout params, so
 * the activity must be created, themed, given its layout and resumed before any test runs. JUnit
 * builds a new instance for each test, so each test gets its own activity, behavior and fake.
 */
package de.renmeno.mobile.navigation.uxarchpoc

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.state.BottomSheetConfiguration
import app.state.SnappingPoint
import appstate.BottomSheetEvents
import com.google.android.material.bottomsheet.BottomSheetBehavior
import de.renmeno.mobile.navigation.R
import de.renmeno.mobile.navigation.uxarchpoc.bottomsheet.behavior.CustomBottomSheetBehavior
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The main screen's sheet: its behavior takes a drawer's configuration and content heights, hides and comes back, and waits for a settled state. */
@RunWith(RobolectricTestRunner::class)
class BottomSheetBehaviorTest {

    /**
     * Only create() runs here; start and resume come after setContentView in the block below, so
     * the layout exists before the activity is resumed.
     */
    private val controller = Robolectric.buildActivity(AppCompatActivity::class.java).create()
    private val activity = controller.get().apply {
        // The theme is set before the layout is inflated because Material components such as the
        // bottom sheet require a MaterialComponents theme.
        setTheme(com.google.android.material.R.style.Theme_MaterialComponents_DayNight_NoActionBar)
        setContentView(R.layout.activity_main)
        controller.start().resume()
    }

    /**
     * The unchecked cast only concerns the generic type; if the layout's sheet had another
     * behavior, the cast would throw while the test instance is built and every test would fail.
     */
    @Suppress("UNCHECKED_CAST")
    private val behavior = (activity.findViewById<View>(R.id.bottomSheet).layoutParams as CoordinatorLayout.LayoutParams)
        .behavior as CustomBottomSheetBehavior<View>

    /**
     * The fake's peek LiveData is also its stateLive, so a value posted to peek is what the
     * behavior observes; applied records, in order, every value the behavior hands back through
     * onSheetStateChanged.
     */
    private val content = object : BottomSheetEvents {
        val peek = MutableLiveData<Int>()
        val applied = mutableListOf<Int>()
        override val offsetLive: LiveData<Float> = MutableLiveData()
        override val stateLive: LiveData<Int> = peek
        override fun onSheetStateChanged(state: Int) { applied += state }
        override fun onSheetSlide(offset: Float) {}
    }

    /**
     * fitToContents is false because Material's BottomSheetBehavior only offers a half-expanded
     * state in that mode, and HALF is both supported and the default here.
     */
    private val home = BottomSheetConfiguration(
        supportedSnappingPoints = setOf(SnappingPoint.COLLAPSED, SnappingPoint.HALF, SnappingPoint.FULL),
        defaultSnappingPoint = SnappingPoint.HALF,
        fitToContents = false,
    )

    @Test
    fun sheetOpensAtTheDefaultPointAndTakesTheContentsCollapsedHeight() {
        // Binding moves the sheet to the configuration's default point, so HALF shows up as
        // STATE_HALF_EXPANDED.
        behavior.bindConfiguration(home, content, activity)
        assertEquals(BottomSheetBehavior.STATE_HALF_EXPANDED, behavior.state)

        // Posting 300 sets the collapsed peek height to 300 and is passed back once to the
        // content; applied being exactly [300] shows binding itself reported nothing.
        content.peek.value = 300
        assertEquals(300, behavior.collapsedPeekHeight)
        assertEquals(listOf(300), content.applied)

        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
        // In the collapsed state the height for the state is the peek height, 300.
        assertEquals(300, behavior.heightForState())
        behavior.restoreDefaultState()
        assertEquals(BottomSheetBehavior.STATE_HALF_EXPANDED, behavior.state)
    }

    @Test
    fun hiddenSheetComesBackToItsStateAndReleasesWhoWaitsForIt() {
        behavior.bindConfiguration(home, content, activity)
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        behavior.hideSheet()
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, behavior.state)

        var released = false
        // The callback is held while the sheet is in one of the listed states; the sheet is HIDDEN
        // here, so it has not run yet.
        behavior.awaitState(activity, setOf(BottomSheetBehavior.STATE_SETTLING, BottomSheetBehavior.STATE_HIDDEN)) { released = true }
        assertFalse(released)

        // A second hideSheet restores the state that was current before hiding, EXPANDED, which is
        // outside the set and releases the waiting callback.
        behavior.hideSheet()
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, behavior.state)
        assertTrue(released)
    }

    @Test
    fun stateCallbackRunsOnceWhenItMakesTheSheetReportItsStateAgain() {
        // Making the activity visible gives it a window, so the sheet is laid out and can animate
        // and settle.
        controller.visible()
        behavior.bindConfiguration(home, content, activity)
        shadowOf(Looper.getMainLooper()).idle() // the sheet is laid out
        var runs = 0
        // The callback changes the state again and comes back to COLLAPSED, so the sheet reports
        // the awaited state a second time; runs staying at 1 shows the callback is dropped after
        // its first call.
        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED) {
            runs++
            // as bindConfiguration does: the sheet moves away and at once reports the same state again
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
        }
        // One second of looper time lets the settling animations finish and deliver their state
        // changes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the sheet settles
        assertEquals(1, runs)
    }
}
