/*
 * Describes one medium read from JSON: an id, its content under the key pooledMedium, a sorting
 * value defaulting to 0, and an optional file name.
 */
package de.renmeno.mobile.navigation_shared.logic.imx

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class ImxMediaData(
    @Json(name = "id")
    val id: String,
    @Json(name = "pooledMedium")
    val content: ImxMediaDataContent,
    @Json(name = "sortingValue")
    val sortingValue: Int = 0,
    @Json(name = "fileName")
    val fileName: String? = null,
)
