/*
 * Holds a version code and a force flag read from the JSON keys version_code and force, where
 * force defaults to false.
 */
package de.renmeno.mobile.navigation.business.update

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateInfo(@Json(name = "version_code") val versionCode: Int,
                      @Json(name = "force") val force: Boolean = false)
