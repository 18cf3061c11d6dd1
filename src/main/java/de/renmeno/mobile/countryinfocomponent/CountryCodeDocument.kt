/*
 * Wraps the JSON "country_codes" array as a list of CountryCode, which is empty when the key is
 * absent.
 */
package de.renmeno.mobile.countryinfocomponent

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class CountryCodeDocument(
    @Json(name = "country_codes") val countryCodes: List<CountryCode> = emptyList(),
)
