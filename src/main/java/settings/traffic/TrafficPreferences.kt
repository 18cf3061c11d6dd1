/*
 * Keeps in-memory copies of two traffic settings backed by SharedPreferences and reports when
 * traffic becomes active or inactive. Traffic counts as active when it is enabled or a runtime
 * override is set; the override is never stored. Changes to the override call notifyIfChanged
 * directly. Changes to the enabled flag reach it through the preference change callback after the
 * write.
 */
package settings.traffic

import android.content.SharedPreferences

/**
 * Helper for reading and writing the traffic preferences (traffic enabled, share traffic data).
 */
class TrafficPreferences(
    private val preferences: SharedPreferences,
) : SharedPreferences.OnSharedPreferenceChangeListener {
    private var trafficEnabled: Boolean
    private var shareTrafficData: Boolean
    private var onChange: ((appActive: Boolean) -> Unit)? = null

    private var trafficOverride = false
    /**
     * Last value passed to onChange. Because it starts at false, the first notification fires only
     * once traffic turns active.
     */
    private var lastNotified = false

    init {
        preferences.registerOnSharedPreferenceChangeListener(this)
        this.trafficEnabled = preferences.getBoolean("nav_traffic_enabled", false)
        this.shareTrafficData =
            preferences.getBoolean("nav_share_traffic_data_enabled", false)
    }

    /**
     * Example: with enabled false, setting the override to true makes isTrafficActive true while
     * lastNotified is false. The listener gets true and lastNotified becomes true, so a second
     * identical call does nothing.
     */
    private fun notifyIfChanged() {
        if (lastNotified != isTrafficActive) {
            onChange?.invoke(isTrafficActive)
            lastNotified = isTrafficActive
        }
    }

    val isTrafficActive: Boolean
        get() = trafficEnabled || trafficOverride

    fun isTrafficOverridden(): Boolean {
        return trafficOverride
    }

    fun isShareTrafficDataEnabled(): Boolean {
        return shareTrafficData
    }

    fun isTrafficEnabled(): Boolean {
        return trafficEnabled
    }

    fun setTrafficOverride(activate: Boolean) {
        this.trafficOverride = activate
        notifyIfChanged()
    }

    fun setShareTrafficDataEnabled(shareTrafficData: Boolean) {
        this.shareTrafficData = shareTrafficData
        preferences.edit().putBoolean("nav_share_traffic_data_enabled", shareTrafficData).apply()
    }

    /**
     * Sets the callback which is notified when [isTrafficActive] changes.
     */
    fun setOnChangeListener(onChange: ((Boolean) -> Unit)?) {
        this.onChange = onChange
    }

    /**
     * Stores whether traffic is enabled.
     *
     * @param trafficEnabled Enable traffic.
     */
    fun setTrafficEnabled(trafficEnabled: Boolean) {
        this.trafficEnabled = trafficEnabled
        preferences.edit().putBoolean("nav_traffic_enabled", trafficEnabled).apply()
    }

    companion object {}

    override fun onSharedPreferenceChanged(
        sharedPreferences: SharedPreferences?,
        key: String?,
    ) {
        // Only the enabled key matters here. The check uses the cached field, which
        // setTrafficEnabled updates before it writes the preference.
        if (key == "nav_traffic_enabled") {
            notifyIfChanged()
        }
    }
}
