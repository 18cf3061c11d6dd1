// Stand-in for the consent-layer SDK (not served; its layer is a web page of the consent server, which is not here),
// written from this app's calls. The consents given are kept on the device; none are given until the layer was
// answered, and the layer can't be shown here, so it reports that it did not open and every vendor stays without consent.
package net.norrorel.sdk

import android.content.Context
import net.norrorel.sdk.common.callbacks.OnCMPNotOpenedCallback
import net.norrorel.sdk.common.callbacks.OnCloseCallback
import net.norrorel.sdk.common.callbacks.OnOpenCallback

class CMPConsentTool private constructor(
    val context: Context,
    private val onOpenCallback: OnOpenCallback,
    private val onCloseCallback: OnCloseCallback,
    private val onCMPNotOpenedCallback: OnCMPNotOpenedCallback,
) {
    private val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /** Opens the layer on request (settings): it opens and closes again with the consents unchanged. */
    fun openCmpConsentToolView(context: Context) {
        onOpenCallback.onWebViewOpened()
        onCloseCallback.onWebViewClosed()
    }

    /** Shows the layer when the user still has to answer it: it can't be shown here. */
    fun checkAndOpenConsentLayer(context: Context) {
        onCMPNotOpenedCallback.onCMPNotOpened()
    }

    fun hasVendorConsent(context: Context, id: String, checkConsent: Boolean): Boolean =
        prefs.getStringSet(KEY_VENDORS, emptySet())!!.contains(id)

    fun hasConsent(): Boolean = prefs.contains(KEY_VENDORS)

    companion object {
        private const val PREFS_NAME = "cmp_consent"
        private const val KEY_VENDORS = "vendors"

        fun createInstance(
            context: Context,
            id: String,
            domain: String,
            language: String,
            appName: String,
            onOpenCallback: OnOpenCallback,
            onCloseCallback: OnCloseCallback,
            onCMPNotOpenedCallback: OnCMPNotOpenedCallback,
        ): CMPConsentTool = CMPConsentTool(context, onOpenCallback, onCloseCallback, onCMPNotOpenedCallback)
    }
}
