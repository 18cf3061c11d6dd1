/*
 * Carries five nullable string fields, all defaulting to null, that a Moshi adapter maps to JSON
 * keys with identical names.
 */
package de.renmeno.mobile.logincomponent.business.auth

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class UserRegisterData(
    val Anrede: String? = null,
    val Firma: String? = null,
    val Vorname: String? = null,
    val Nachname: String? = null,
    val Geburtsdatum: String? = null
)
