/*
 * Builds the consent tool from the host app's consent manager data and wires its close and
 * not-opened callbacks to the two supplied functions. Implementing Function3 lets the factory be
 * passed where a three-argument function is expected, with invoke forwarding to createTool.
 */
package consent

import android.content.Context
import consent.model.ConsentManagerData
import hostapp.HostAppDetails
import net.norrorel.sdk.CMPConsentTool
import net.norrorel.sdk.common.callbacks.OnCMPNotOpenedCallback
import net.norrorel.sdk.common.callbacks.OnCloseCallback
import net.norrorel.sdk.common.callbacks.OnOpenCallback

class ConsentToolFactory(private val context: Context) : Function3<HostAppDetails, () -> Unit, () -> Unit, CMPConsentTool> {

    override fun invoke(
        hostAppDetails: HostAppDetails,
        onContentsSaved: () -> Unit, onConsentLayerClosed: () -> Unit): CMPConsentTool {
        return createTool(
            hostAppDetails, onContentsSaved, onConsentLayerClosed
        )
    }

    fun createTool(
        hostAppDetails: HostAppDetails, onContentsSaved: () -> Unit, onConsentLayerClosed: () -> Unit): CMPConsentTool {
        val cmpConsentToolData = hostAppDetails.consentManagerData

        val consentManagerData = cmpConsentToolData
        // Data equal to ConsentManagerData.empty() counts as not configured and throws
        // IllegalStateException before any tool is created.
        if (consentManagerData == ConsentManagerData.empty()) {
            throw IllegalStateException("You need to provide ${ConsentManagerData::class.qualifiedName}")
        }

        return CMPConsentTool.createInstance(
            context,
            consentManagerData.id,
            consentManagerData.domain,
            consentManagerData.language,
            consentManagerData.appName,
            onOpenCallback = openCallback,
            onCloseCallback = object : OnCloseCallback {
                // On each close, the saved callback runs before the closed callback.
                override fun onWebViewClosed() {
                    onContentsSaved()
                    onConsentLayerClosed()
                }
            },
            onCMPNotOpenedCallback = object : OnCMPNotOpenedCallback {
                // When the layer does not open, only the saved callback runs; the closed callback
                // does not.
                override fun onCMPNotOpened() {
                    onContentsSaved()
                }
            }
        )
    }

    companion object {
        /**
         * A single no-op open callback shared by every tool this class creates.
         */
        private val openCallback = object : OnOpenCallback {
            override fun onWebViewOpened() {
            }
        }
    }
}
