/*
 * Holds one B2C sign-in configuration read from JSON, with snake_case keys mapped onto properties.
 * The client id, redirect URI, account mode and user agent are required, while the broker flag and
 * authorities have defaults.
 */
package de.renmeno.mobile.logincomponent.data.model.msal

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class B2CAuthConfig(
    @Json(name = "client_id")
    val clientId: String,
    @Json(name = "redirect_uri")
    val redirectUri: String,
    @Json(name = "account_mode")
    val accountMode: String,
    @Json(name = "broker_redirect_uri_registered")
    val brokerRedirectUriRegistered: Boolean = false,
    @Json(name = "authorization_user_agent")
    val authUserAgent: String,
    @Json(name = "authorities")
    val authorities: List<B2CPolicy> = emptyList()
)
