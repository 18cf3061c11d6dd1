/*
 * Android update settings read from JSON: a nullable minimum version code and an enabled flag that
 * defaults to false.
 */
package de.renmeno.mobile.core.config

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class ForceAndroid(
    @Json(name = "minimum_version_code") val minVersionCode: Int?,
    val enabled: Boolean = false
)
