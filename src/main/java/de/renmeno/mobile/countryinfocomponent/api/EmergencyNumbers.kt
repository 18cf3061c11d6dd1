/*
 * Holds four optional emergency phone entries; each defaults to null, so JSON may omit any of
 * them.
 */
package de.renmeno.mobile.countryinfocomponent.api

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class EmergencyNumbers(
    val general: String? = null,
    val police: String? = null,
    val ambulance: String? = null,
    val firefighters: String? = null,
)
