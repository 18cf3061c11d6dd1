/*
 * Base class for the screen tracking objects: it holds the category name, the OpenSource values,
 * onOff and the shared track method that each screen object here calls.
 */
package analytics.tracking

import tracking.AnalyticsTracker
import de.renmeno.mobile.core.CoreApiProvider

abstract class TrackedScreen(private val categoryName: String) {

    enum class OpenSource(val value: String) {
        LIST("open_list"),
        MAP("open_map"),
    }

    /**
     * Resolved once, on first access, and null when the provider or its context is missing.
     */
    private val tracker by lazy {
        (CoreApiProvider.getInstance() as? CoreApiProvider)?.context?.applicationContext?.let { AnalyticsTracker() }
    }

    fun onOff(enabled: Boolean): String {
        return if (enabled) "on" else "off"
    }

    fun track(vararg params: Pair<String, String>) {
        // Parameters are accepted but no event is sent.
    }

    companion object
}
