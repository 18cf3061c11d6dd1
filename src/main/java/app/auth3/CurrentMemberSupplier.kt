/*
 * Turns the auth repository's stream of auth states into account states, acting as a no-argument
 * function that builds a new Flowable on each call.
 */
package app.auth3

import account.AccountState
import app.ext.checkNoticeCause
import app.ext.computationToMainFlowable
import app.login4.AuthRepository
import io.reactivex.rxjava3.core.Flowable
import kotlin.jvm.functions.Function0

/** Emits the current member, Anonymous when there is none, or Error when loading fails */
class CurrentMemberSupplier(private val authRepository: AuthRepository) :
    Function0<Flowable<AccountState>> {

    override fun invoke(): Flowable<AccountState> {
        // Each auth emission becomes one state: a present value gives Member and an absent one
        // gives Anonymous. An upstream error is logged, then replaced by a single Error item that
        // ends the stream.
        return authRepository.observeAuthState()
            .flatMap { userInfo ->
                userInfo.value?.let {
                    Flowable.just(AccountState.Member(it))
                } ?: Flowable.just(AccountState.Anonymous)
            }
            .doOnError { checkNoticeCause("Error getCurrentMember", it) }
            .onErrorReturn { AccountState.Error(it) }
            .computationToMainFlowable()
    }
}
