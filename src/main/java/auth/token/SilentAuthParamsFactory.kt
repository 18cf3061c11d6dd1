package auth.token

import account.AccountWithAuthority
import com.microsoft.identity.client.AcquireTokenSilentParameters

/**
 * Parameters of a silent token request for one account: the login scopes (AzureConfigListBuilder
 * gives them), the account and its authority.
 */
class SilentAuthParamsFactory(private val scopes: () -> List<String>) {

    fun createParameters(accountWithAuthority: AccountWithAuthority): AcquireTokenSilentParameters =
        AcquireTokenSilentParameters.Builder()
            .withScopes(scopes())
            .forAccount(accountWithAuthority.account)
            .fromAuthority(accountWithAuthority.authority)
            .build()
}
