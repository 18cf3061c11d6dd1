/*
 * Builds a CircleCoachmark for a 48 by 48 target at x 100 and a given top. It then creates the
 * layer view and its layout params in a Robolectric activity, and checks where the hint card
 * lands. For a target low on the screen, the bottom pointer shows and the card's top margin lies
 * above the target. Near the top edge, the top pointer shows and the margin lies below the target.
 */
package app.coachmark

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import de.renmeno.mobile.navigation.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A coachmark builds its hint card beside the highlighted button: above it, or below it near the top edge. */
@RunWith(RobolectricTestRunner::class)
class CoachmarkTest {

    /**
     * createLayer builds its views with this activity, so they pick up the Material theme set on
     * it here.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).create().get().apply {
        setTheme(com.google.android.material.R.style.Theme_MaterialComponents_DayNight_NoActionBar)
    }

    private fun layer(top: Float): Pair<CoachmarkView, RelativeLayout.LayoutParams> {
        val coachmark = CircleCoachmark(Pair(100f, top), Pair(48, 48), null, R.string.tutorial_home_locate_message,
            R.string.core_couchmark_button_text_confirm, 4)
        return coachmark.createLayer(activity)
    }

    private fun View.visible(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun cardSitsAboveAButtonLowOnTheScreenAndBelowOneAtTheTop() {
        val (low, lowParams) = layer(1500f)
        assertTrue(low.visible(R.id.uiCoachmarkPointerBottom) && !low.visible(R.id.uiCoachmarkPointerTop))
        // 1500 - 48 is the target's top less one target height, so the card starts more than a
        // full target height above the target.
        assertTrue(lowParams.topMargin < 1500 - 48)
        assertEquals("Tap here to show your position on the map", low.findViewById<TextView>(R.id.uiCoachMarkMessage).text)
        // No title resource is passed to the coachmark (the null argument), so the title view
        // stays GONE.
        assertEquals(View.GONE, low.findViewById<View>(R.id.uiCoachMarkTitle).visibility)

        val (high, highParams) = layer(10f)
        assertTrue(high.visible(R.id.uiCoachmarkPointerTop) && !high.visible(R.id.uiCoachmarkPointerBottom))
        assertTrue(highParams.topMargin > 10 + 48)
    }
}
