package app.payment

import android.app.Activity
import android.content.Intent
import androidx.browser.customtabs.CustomTabsIntent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Pay at pump: the partner's payment page opens in a Custom Tab for the station's payment id, asking for the callback. */
@RunWith(RobolectricTestRunner::class)
class PaymentLauncherTest {
    @Test
    fun paymentPageOpensInCustomTab() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        PaymentLauncher.openPayment(activity, "tx-1002")
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertTrue(intent.hasExtra(CustomTabsIntent.EXTRA_SESSION))
        val page = intent.data!!
        assertEquals("tx-1002", page.getQueryParameter("pid"))
        assertEquals("true", page.getQueryParameter("callback"))
    }
}
