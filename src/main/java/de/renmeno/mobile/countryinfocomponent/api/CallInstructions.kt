/*
 * Groups three nullable CountryInformationBodyContent values that Moshi reads from JSON keys named
 * like the properties.
 */
package de.renmeno.mobile.countryinfocomponent.api

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * Keep stops code shrinking from removing or renaming this class.
 */
@Keep
@JsonClass(generateAdapter = true)
data class CallInstructions(
    val withinForeignCountry: CountryInformationBodyContent?,
    val toForeignCountry: CountryInformationBodyContent?,
    val fromForeignCountry: CountryInformationBodyContent?
)
