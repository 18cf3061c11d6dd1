/*
 * Wraps a version number string that defaults to "0.0" when JSON omits it.
 */
package de.renmeno.mobile.core.content.legal

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class DocumentVersion(
    @Json(name = "number")
    val number: String = "0.0"
)
