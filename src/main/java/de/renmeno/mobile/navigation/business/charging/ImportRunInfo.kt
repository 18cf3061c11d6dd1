/*
 * Holds the import time read from the JSON key "importTime", which may be null.
 */
package de.renmeno.mobile.navigation.business.charging

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.threeten.bp.ZonedDateTime

@Keep
@JsonClass(generateAdapter = true)
data class ImportRunInfo(
    @Json(name = "importTime") val importTime: ZonedDateTime?,
)
