/*
 * Moshi-mapped authentication configuration; client id, redirect URI, account mode and user agent
 * must be present, while the broker flag defaults to false and authorities to an empty list.
 */
package de.renmeno.mobile.logincomponent.azure.data

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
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
