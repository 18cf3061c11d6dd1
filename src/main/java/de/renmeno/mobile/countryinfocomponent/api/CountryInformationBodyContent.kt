/*
 * Holds optional text and a list of URLs that defaults to empty when absent.
 */
package de.renmeno.mobile.countryinfocomponent.api

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class CountryInformationBodyContent(
    val content: String?,
    val urls: List<CountryInfoUrl> = emptyList()
)
