/*
 * Holds the optional list of month entries read from a JSON object's "months" key; it is null when
 * that key is absent.
 */
package de.renmeno.mobile.navigation_shared.logic.camping.torsaVel.model

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class AdacPoiAddressBase(
    @Json(name = "months")
    val months: List<AdacPoiMonthDefinition>?
)
