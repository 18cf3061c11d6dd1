package consent

import android.content.Context

/** The consent layer: set up once, shown when needed, and asked for the consent given per vendor. */
interface ConsentController {
    fun init(onContentsSaved: () -> Unit, onConsentLayerClosed: () -> Unit, afterInit: () -> Unit)

    fun openConsentToolView(context: Context)

    fun showConsentLayer(context: Context)

    fun isInitialized(): Boolean

    fun hasVendorConsent(id: String): Boolean

    fun hasConsent(): Boolean
}
