/*
 * Holds the countries JSON root: one required list keyed "countries".
 */
package de.renmeno.mobile.core.countryinfo.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CountriesJson(
    @Json(name = "countries") val countries: List<CountryInfoJson>
)
