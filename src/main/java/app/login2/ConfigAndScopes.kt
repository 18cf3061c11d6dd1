package app.login2

import app.auth.B2CPolicy2
import de.renmeno.mobile.logincomponent.data.model.LoginQueryParameters
import de.renmeno.mobile.logincomponent.data.model.msal.B2CAuthConfig

data class ConfigAndScopes(
    val config: B2CAuthConfig,
    val scopesStrings: List<String>,
    val layoutState: LoginQueryParameters,
) {
    /**
     * Computed at construction: each scope string becomes its B2CPolicy2 through B2CPolicy2.fromName.
     */
    val scopes = scopesStrings.map { B2CPolicy2.fromName(it) }
}
