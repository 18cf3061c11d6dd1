package app.auth3

import account.AccountState
import app.ext.checkNoticeCause
import app.ext.computationToMainFlowable
import app.login4.AuthRepository
import kt.Function0
import app.reactive2.h_2

/** Emits the current member, Anonymous when there is none, or Error when loading fails */
class CurrentMemberSupplier(private val authRepository: AuthRepository) :
    Function0<h_2<AccountState>> {

    override fun invoke(): h_2<AccountState> {
        return authRepository.currentMember()
            .M { userInfo ->
                (userInfo.user as AdacRegisteredUser?)?.let {
                    h_2.a0(AccountState.Member(it))
                } ?: h_2.a0(AccountState.Anonymous)
            }
            .C { checkNoticeCause("Error getCurrentMember", it) }
            .m0 { AccountState.Error(it) }
            .computationToMainFlowable()
    }
}
