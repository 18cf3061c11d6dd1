/*
 * Wraps the UpdateInfo object found under the JSON key android.
 */
package de.renmeno.mobile.navigation.business.update

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateResponse(@Json(name = "android") val updateInfo: de.renmeno.mobile.navigation.business.update.UpdateInfo)
