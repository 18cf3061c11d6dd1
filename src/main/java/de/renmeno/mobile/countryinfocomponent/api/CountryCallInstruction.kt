/*
 * Carries an optional title and a list of body entries, and the list defaults to empty when
 * absent.
 */
package de.renmeno.mobile.countryinfocomponent.api

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
class CountryCallInstruction (
    val title: String? = null,
    val entries: List<CountryInformationBodyContent>? = emptyList()
)
