/*
 * Maps the JSON "id" field of a month entry to the non-null integer monthNumber.
 */
package de.renmeno.mobile.navigation_shared.logic.camping.torsaVel.model

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class AdacPoiMonthDefinition(
    @Json(name = "id")
    val monthNumber: Int
)
