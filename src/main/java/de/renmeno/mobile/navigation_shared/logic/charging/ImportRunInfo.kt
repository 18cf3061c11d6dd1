/*
 * Holds the optional import time of a run, read as a ZonedDateTime from the "importTime" key.
 */
package de.renmeno.mobile.navigation_shared.logic.charging

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.threeten.bp.ZonedDateTime

@JsonClass(generateAdapter = true)
@Keep
data class ImportRunInfo(
    @Json(name = "importTime")
    val importTime: ZonedDateTime?
)
