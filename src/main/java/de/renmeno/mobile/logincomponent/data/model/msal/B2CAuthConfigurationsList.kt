/*
 * Top-level B2C login settings read from JSON: the per-environment configs and scopes are
 * required, while layoutState defaults to a new LoginQueryParameters when absent.
 */
package de.renmeno.mobile.logincomponent.data.model.msal

import de.renmeno.mobile.logincomponent.data.model.LoginQueryParameters
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class B2CAuthConfigurationsList(
    @Json(name = "configs") val configsList: List<B2CAuthConfigEnvironment>,
    @Json(name = "scopes") val scopes: List<String>,
    @Json(name = "layoutState") val layoutState: LoginQueryParameters = LoginQueryParameters()
)
