/*
 * Holds one named set of service endpoints as a plain key-to-URL map and exposes typed getters
 * over it. Each getter looks its key up again on every access. The non-null getters expect their
 * key to be present, while the two login-related URLs may be missing and then read as null.
 */
package de.renmeno.mobile.core.config

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class EndpointsConfig(
    val name: String,
    val urls: Map<String, String>
) {
    /**
     * The !! turns a missing key into a NullPointerException when the getter is read, not when the
     * config is parsed.
     */
    val apimUrl: String get() = urls[APIM_URL]!!
    val apilUrl: String get() = urls[APIL_URL]!!
    val apimHilfeUrl: String get() = urls[APIM_HILFE_URL]!!
    val maptileUrl: String get() = urls[MAPTILE_URL]!!
    val maptileLightUrl: String get() = urls[MAPTILE_LIGHT_URL]!!
    val maptileDarktUrl: String get() = urls[MAPTILE_DARK_URL]!!
    val ptvUrl: String get() = urls[PTV_URL]!!
    val azureBaseUrl: String? get() = urls[AZURE_BASE_URL]
    val loginConfigBaseUrl: String? get() = urls[LOGIN_CONFIG_BASE_URL]

    // Separator-delimited entries; empty when no pinned certificates are configured
    val certificatePinningList: List<String>
        get() {
            // Splits on the separator without trimming: "a,b" gives [a, b], while "a, b" keeps the
            // leading space in the second entry.
            return urls[PINNED_CERTIFICATES]?.split(PINNED_CERTIFICATES_SEPARATOR) ?: emptyList()
        }

    companion object {
        // Service urls
        const val APIM_URL = "apim_url"
        const val APIL_URL = "apil_url"
        const val APIM_HILFE_URL = "apim_hilfe_url"
        const val MAPTILE_URL = "maptile_url"
        const val MAPTILE_LIGHT_URL = "maptile_light_url"
        const val MAPTILE_DARK_URL = "maptile_dark_url"
        const val PTV_URL = "ptv_url"
        const val AZURE_BASE_URL = "login_provider_base_url"
        const val LOGIN_CONFIG_BASE_URL = "login_config_base_url"

        // other settings
        const val PINNED_CERTIFICATES = "pinned_certificates"
        const val PINNED_CERTIFICATES_SEPARATOR = ","
    }
}
