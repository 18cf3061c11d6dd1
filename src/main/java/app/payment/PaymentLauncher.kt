/*
 * Opens a payment page in a custom tab. It builds the page address from a fixed base URI plus
 * three query parameters: the payment id, a fixed partner value and callback=true. Each helper
 * applies its change to the same Uri.Builder and returns it, so the calls chain.
 */
package app.payment

import android.content.Context
import android.net.Uri
import app.common.openCustomTab

object PaymentLauncher {

    /**
     * Parsed once when the object is first used. buildUpon copies it, so later calls never change
     * this base.
     */
    private val paymentUrl: Uri =
        Uri.parse("https://rydpay.thinxcloud.de")

    /**
     * appendQueryParameter encodes the value, so an id with spaces or an ampersand is escaped. For
     * example, "a b" is written as pid=a%20b.
     */
    private fun Uri.Builder.withPaymentId(paymentId: String) =
        apply { appendQueryParameter("pid", paymentId) }

    private fun Uri.Builder.withExternalPartner() =
        apply { appendQueryParameter("partner", "examplepartner") }

    private fun Uri.Builder.withCallback() =
        apply { appendQueryParameter("callback", "true") }

    /**
     * For id "42" the built URI ends with ?pid=42&partner=…&callback=true, parameters in call
     * order, and is then handed to openCustomTab.
     */
    fun openPayment(context: Context, id: String) {
        paymentUrl
            .buildUpon()
            .withPaymentId(id)
            .withExternalPartner()
            .withCallback()
            .build()
            .let { context.openCustomTab(it) }
    }
}
