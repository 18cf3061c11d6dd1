/*
 * Holds four optional phone number parts as strings, each null by default, mapped to capitalized
 * JSON keys for Moshi.
 */
package de.renmeno.mobile.logincomponent.business.auth

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Phone constructor(
    @Json(name = "Country")
    val country: String? = null,
    @Json(name = "Prefix")
    val prefix: String? = null,
    @Json(name = "Suffix")
    val suffix: String? = null,
    @Json(name = "Extension")
    val extension: String? = null
)
