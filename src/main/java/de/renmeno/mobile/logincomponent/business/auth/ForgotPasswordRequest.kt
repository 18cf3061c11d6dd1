/*
 * Body for AuthService.forgotPassword, written by Moshi as an object with the single key
 * LoginName.
 */
package de.renmeno.mobile.logincomponent.business.auth

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
internal data class ForgotPasswordRequest(
        val LoginName: String
)
