package app.gasstation.ui

import android.content.Context
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import androidx.test.core.app.ApplicationProvider
import app.di3.ColorResources
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A station's open flag as its list row and detail show it: open in green, closed in red, unknown not at all. */
@RunWith(RobolectricTestRunner::class)
class OpeningStatusFormatterTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    private fun shown(open: Boolean?) = OpeningStatusFormatter.openingStatusText(context, open)?.let {
        it.toString() to it.getSpans(0, it.length, ForegroundColorSpan::class.java).single().foregroundColor
    }

    @Test
    fun openClosedAndUnknown() {
        assertEquals("Open" to ContextCompat.getColor(context, ColorResources.price_green), shown(true))
        assertEquals("Closed" to ContextCompat.getColor(context, ColorResources.price_red), shown(false))
        assertNull(shown(null))
    }
}
