package consent

import android.content.Context
import app.ext.checkDebug
import hostapp.HostAppDetails
import net.norrorel.sdk.CMPConsentTool

/**
 * Wrapper for the [CMPConsentTool], providing appropriate error handling and data fetching.
 *
 * @see CMPConsentTool
 */
class CmpConsentManager(
    private val cmpToolLazyInitializer: ConsentToolFactory,
    private val hostAppDetails: HostAppDetails
) : ConsentController {
    /**
     * App-specific consent manager implementation.
     */
    private var cmpConsentManager: CMPConsentTool? = null

    private fun logNotInitialized() {
        checkDebug("Consent manager was not initialized. Run ${ConsentController::class}::init before calling this")
    }

    /**
     * Runs block on the tool, or logs and returns null if init has not run yet. Since T is
     * non-null, null here always means not initialized.
     */
    private fun <T : Any> withConsentManager(block: CMPConsentTool.() -> T): T? {
        return cmpConsentManager
            ?.let {
                block(it)
            }
            ?: let {
                logNotInitialized()
                null
            }
    }

    override fun init(
        onContentsSaved: () -> Unit,
        onConsentLayerClosed: () -> Unit,
        afterInit: () -> Unit
    ) {
        // Only the first call creates the tool; later calls are ignored, including their callbacks
        // and afterInit.
        if (cmpConsentManager == null) {
            cmpConsentManager = cmpToolLazyInitializer
                .createTool(hostAppDetails, onContentsSaved, onConsentLayerClosed)
                .also {
                    checkDebug("Consent Manager is initialized")
                }
            // Runs only after the tool is stored, so afterInit can already use this manager.
            afterInit()
        }
    }

    override fun openConsentToolView(context: Context) {
        withConsentManager {
            openCmpConsentToolView(context)
        }
    }

    override fun showConsentLayer(context: Context) {
        withConsentManager {
            checkAndOpenConsentLayer(context)
        }
    }

    override fun isInitialized(): Boolean {
        return cmpConsentManager != null
    }

    /**
     * Checks whether consent has been given to the data consumer identified by [id].
     *
     * @param id Data consumer ID
     * @return `false` if CMP is not initialized, otherwise the result of the CMP call
     */
    override fun hasVendorConsent(id: String): Boolean {
        return withConsentManager {
            // This class holds no context, so `context` resolves on the tool receiver.
            hasVendorConsent(context, id, false)
        } ?: false
    }

    /**
     * Checks whether a consent has already been given.
     *
     * @return `false` if CMP is not initialized, otherwise the result of the CMP call
     */
    override fun hasConsent(): Boolean {
        // Reads the tool directly, so an uninitialized call returns false without logging.
        return cmpConsentManager?.hasConsent() ?: false
    }
}
