/*
 * Holds a value of any type read from the JSON key Addressbase.
 */
package de.renmeno.mobile.navigation_shared.net.data.imx

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ImxAdacDetailResponse<T>(
    @Json(name = "Addressbase") val poiDetail: T,
)
