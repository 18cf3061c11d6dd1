/*
 * Pairs an MSAL account with an authority string as one value.
 */
package account

import com.microsoft.identity.client.IAccount

data class AccountWithAuthority(
    val account: IAccount,
    val authority: String
)
