/*
 * Wraps a generic detail payload found under the JSON key "Addressbase".
 */
package de.renmeno.mobile.navigation.business.adacPoi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class ImxAdacDetailResponse<out T>(@Json(name = "Addressbase") val poiDetail: T)
