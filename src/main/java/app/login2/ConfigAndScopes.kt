package app.login2

import app.auth.B2CPolicy2
import de.renmeno.mobile.logincomponent.data.model.LoginQueryParameters
import de.renmeno.mobile.logincomponent.data.model.msal.B2CAuthConfig

internal data class ConfigAndScopes(
    val config: B2CAuthConfig,
    val scopesStrings: List<String>,
    val layoutState: LoginQueryParameters,
) {
    /**
     * Computed at construction: each scope string becomes a URL through B2CPolicy2.buildUrl.
     */
    val scopes = scopesStrings.map { B2CPolicy2.buildUrl(it) }
}
