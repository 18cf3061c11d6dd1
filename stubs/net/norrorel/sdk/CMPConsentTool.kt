// Stand-in for the consent-layer SDK (not served; its layer is a web page of the consent server, which is not here),
// written from this app's calls. The layer is the plain screen ConsentLayerActivity: the user's answer (the vendors
// given consent) is kept on the device and read back by every later tool; none has consent until the layer was answered.
package net.norrorel.sdk

import android.content.Context
import android.content.Intent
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

    /** The vendors the app asked about: the layer lists them. */
    internal val vendors = linkedSetOf<String>()

    /** Opens the layer on request (settings). */
    fun openCmpConsentToolView(context: Context) {
        shown = this
        context.startActivity(Intent(context, ConsentLayerActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        onOpenCallback.onWebViewOpened()
    }

    /** Opens the layer while the user has not answered it yet. */
    fun checkAndOpenConsentLayer(context: Context) {
        if (hasConsent()) onCMPNotOpenedCallback.onCMPNotOpened() else openCmpConsentToolView(context)
    }

    fun hasVendorConsent(context: Context, id: String, checkConsent: Boolean): Boolean {
        vendors += id
        return prefs.getStringSet(KEY_VENDORS, emptySet())!!.contains(id)
    }

    fun hasConsent(): Boolean = prefs.contains(KEY_VENDORS)

    /** The layer's answer: stored, then the layer closes. */
    internal fun save(consented: Set<String>) {
        prefs.edit().putStringSet(KEY_VENDORS, consented).commit()
        onCloseCallback.onWebViewClosed()
    }

    companion object {
        private const val PREFS_NAME = "cmp_consent"
        private const val KEY_VENDORS = "vendors"

        /** The tool whose layer is open. */
        internal var shown: CMPConsentTool? = null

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
