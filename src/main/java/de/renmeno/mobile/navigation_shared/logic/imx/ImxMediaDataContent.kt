package de.renmeno.mobile.navigation_shared.logic.imx

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * All three maps are nullable, so any key absent from the JSON leaves its field null.
 */
@JsonClass(generateAdapter = true)
@Keep
data class ImxMediaDataContent(
    @Json(name = "title")
    val title: Map<String, String>?,
    @Json(name = "description")
    val description: Map<String, String>?,
    @Json(name = "copyright")
    val copyright: Map<String, String>?,
)
