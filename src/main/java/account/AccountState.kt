package account

import app.auth3.AdacRegisteredUser

/** The current member as [app.auth3.CurrentMemberSupplier] emits it: a member, nobody, or the error of loading. */
sealed class AccountState {
    data class Member(val user: AdacRegisteredUser) : AccountState()
    object Anonymous : AccountState()
    data class Error(val error: Throwable) : AccountState()
}
