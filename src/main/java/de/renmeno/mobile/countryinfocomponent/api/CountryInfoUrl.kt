/*
 * Holds a link's display text and target with nullable isEmail and isAdacLink flags, and all four
 * may be absent.
 */
package de.renmeno.mobile.countryinfocomponent.api

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class CountryInfoUrl (
    val text: String?,
    val url: String?,
    val isEmail: Boolean?,
    val isAdacLink: Boolean?
)
