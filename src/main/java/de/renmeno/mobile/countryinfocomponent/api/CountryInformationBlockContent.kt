/*
 * Holds an optional title and a required list of body entries, mapped to and from JSON by Moshi.
 */
package de.renmeno.mobile.countryinfocomponent.api

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class CountryInformationBlockContent(
    val title: String?,
    val entries: List<CountryInformationBodyContent>,
)
