package de.renmeno.mobile.navigation_shared.net.data.imx

import rd.Json
import rd.JsonClass

/**
 * Holds the detail payload found under the JSON key "Addressbase".
 */
@JsonClass(generateAdapter = true)
internal data class ImxAdacDetailResponse<T>(
    @Json(name = "Addressbase") val poiDetail: T,
)
