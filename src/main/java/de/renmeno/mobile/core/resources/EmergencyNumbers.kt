/*
 * Moshi-serialised set of emergency phone numbers. Two fields use snake_case JSON keys, and type
 * falls back to "emergency_phones" when the key is absent.
 */
package de.renmeno.mobile.core.resources

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
internal data class EmergencyNumbers(
        val adac: String,
        val euro: String,
        val police: String,
        @Json(name = "abroad_assistance") val abroad: String,
        @Json(name = "package_sent_successfully") val phoneAfterSentRequest: String,
        val type: String = "emergency_phones"
)
