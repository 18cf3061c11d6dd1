package net.norrorel.sdk.consentlayer.model

import androidx.annotation.Keep

/**
 * CMPConfig class. This singleton holds the configuration data for the consent layer.
 *
 * @property id The ConsentManager ID. Must be set and valid.
 * @property domain The top domain to be used. Must be set and valid.
 * @property gaid The GAID or IDFA. Optional.
 * @property appName The app/service name. Must be set and valid.
 * @property language The language identifier. Optional.
 * @property timeout The timeout. Set to 7500 by default.
 * @property dialogBgColor The dialog background color as hex string in #RRGGBB format.
 * @property isDebugMode Set to true for enabling a debug mode.
 */
@Keep
object CMPConfig : ConsentLayerConfig {

    // defaults
    private const val DEFAULT_BACKOFF_FACTOR = 1.3
    /**
     * Retry delay, retry limit and backoff factor are exposed below as public constants, so they
     * cannot change at runtime.
     */
    private const val DEFAULT_TIMEOUT = 7500
    private const val DEFAULT_RETRY_LIMIT = 3
    private const val DEFAULT_RETRY_DELAY = 200
    private const val DEFAULT_CONTAINER_VIEW_ID = -1

    private const val DEFAULT_CUSTOM_LAYER_COLOR = "#FFFFFF"

    /**
     * The delay in between retries.
     */
    const val RETRY_DELAY = DEFAULT_RETRY_DELAY

    /**
     * The limit for retries
     */
    const val RETRY_LIMIT = DEFAULT_RETRY_LIMIT

    /**
     * The backoff factor
     */
    const val RETRY_BACKOFF_FACTOR = DEFAULT_BACKOFF_FACTOR

    /**
     * The ConsentManager ID. Must be set and valid
     */
    var id: String = ""

    /**
     * The GAID or IDFA. Optional.
     */
    var gaid: String? = null

    /**
     * The top domain to be used. Must be set and valid
     */
    var domain: String? = null

    /**
     * The app/service name. Must be set and valid
     */
    var appName: String? = null

    /**
     * The language identifier. Optional.
     */
    var language: String? = null

    /**
     * The design id. Optional.
     */
    var designId: Int? = null

    /**
     * The timeout. Set to 7500 by default.
     */
    var timeout: Int = DEFAULT_TIMEOUT

    /**
     * The dialog background color as hex string in #RRGGBB format.
     */
    var dialogBgColor: String = DEFAULT_CUSTOM_LAYER_COLOR

    /**
     * Set to true for enabling a debug mode.
     */
    var isDebugMode: Boolean? = false

    /**
     * Activates the custom layer and stores the given [containerViewId] in [a_2].
     *
     * @param containerViewId The id of the custom layer container.
     */
    override fun activateCustomLayer(containerViewId: Int): CMPConfig {
        // Returns the config itself so calls can be chained.
        a_2.a(containerViewId)
        return this
    }

    /**
     * Deactivates the custom layer and resets its container id to -1.
     */
    override fun deactivateCustomLayer() {
        a_2.b()
    }

    /**
     * @return The id of the custom layer container. This will return -1 if not set at [activateCustomLayer]
     */
    @JvmName("getCustomLayerId")
    fun getCustomLayerId(): Int = a_2.c()

    /**
     * Checks if the config is valid. This requires the id, domain and appName to be set
     */
    override fun isValid(): Boolean = id != "" && !domain.isNullOrEmpty() && !appName.isNullOrEmpty()

    /**
     * Set to true only by jumpToSettingsPage() and back to false only by reset().
     */
    var jumpToSettingsPage = false

    /**
     * Sets [jumpToSettingsPage] to true.
     */
    override fun jumpToSettingsPage() {
        jumpToSettingsPage = true
    }

    /**
     * Restores the defaults for every field set below and clears the custom layer.
     */
    override fun reset() {
        id = ""
        gaid = null
        domain = null
        appName = null
        language = null
        timeout = DEFAULT_TIMEOUT
        jumpToSettingsPage = false
        dialogBgColor = DEFAULT_CUSTOM_LAYER_COLOR
        isDebugMode = false
        // Clears the custom layer, so getCustomLayerId() returns -1 afterwards.
        a_2.b()
    }

    /**
     * Holds the custom layer state, which activateCustomLayer, deactivateCustomLayer and reset all
     * change.
     */
    object a_2 {
        /**
         * true once activated by [a], false after [b].
         */
        private var b = false

        /**
         * Is by default -1 if not activated by [a].
         * If activated this contains the provided container view id.
         */
        private var c = -1

        /**
         * Any id is accepted, including -1, so d() can be true while c() still returns -1.
         */
        fun a(layerId: Int) {
            c = layerId
            b = true
        }

        /**
         * Resets the layer id to -1 which is default value and sets [b] to false.
         */
        fun b() {
            b = false
            c = -1
        }

        /**
         * @return The id of the custom layer container. This will return -1 if not set at [a]
         */
        fun c() = c

        /**
         * @return true if the custom layer is active, otherwise false is returned by default.
         */
        fun d() = b
    }

}
