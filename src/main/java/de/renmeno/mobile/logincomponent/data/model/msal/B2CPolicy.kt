/*
 * Holds one B2C policy entry read from JSON and splits its authority URL into policy parts.
 */
package de.renmeno.mobile.logincomponent.data.model.msal

import androidx.annotation.Keep
import app.auth.B2CPolicyParts
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class B2CPolicy(
    @Json(name = "type") val type: String = "B2C",
    @Json(name = "authority_url") val authorityUrl: String,
    @Json(name = "default") val default: Boolean = false
) {
    fun getPolicyParts(): B2CPolicyParts {
        // Non-blank path segments of the authority URL, last segment first
        val parts = authorityUrl.split("/").reversed().filter { it.isNotBlank() }
        return B2CPolicyParts(
            parts[2],
            parts[1],
            parts[0]
        )
    }
}
