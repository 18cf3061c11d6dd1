/*
 * All eight properties are nullable strings defaulting to null, so a request can carry any subset;
 * Moshi writes each under its property name.
 */
package de.renmeno.mobile.logincomponent.business.auth

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
internal data class ForgotUsernameRequest(
        val Anrede: String? = null,
        val Vorname: String? = null,
        val Nachname: String? = null,
        val Firmenname: String? = null,
        val Postleitzahl: String? = null,
        val Email: String? = null,
        val MglNo: String? = null,
        val ProcessUrl: String? = null
)
