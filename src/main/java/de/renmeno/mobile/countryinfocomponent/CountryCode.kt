/*
 * Holds one country entry from JSON, mapping APICountryCode, ISO2 and flag to nullable strings, so
 * each may be missing.
 */
package de.renmeno.mobile.countryinfocomponent

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class CountryCode(
    @Json(name = "APICountryCode") val adacInternalCode: String?,
    @Json(name = "ISO2") val iso2: String?,
    @Json(name = "flag") val flag: String?,
)
