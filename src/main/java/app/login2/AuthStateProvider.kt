/*
 * Turns the repository's stream of member info into a stream of user types, falling back to NONE
 * when no user is present or the stream fails.
 */
package app.login2

import app.auth3.RegisteredUser
import app.login4.AuthRepository
import app.login4.UserType as AuthState
import member.MemberInfo
import io.reactivex.rxjava3.core.Flowable

class AuthStateProvider(
    private val authRepository: AuthRepository,
) {

    private fun mapState(state: MemberInfo<RegisteredUser>): AuthState {
        return state.value?.userType ?: AuthState.NONE
    }

    fun observeAuthState(): Flowable<AuthState> =
        authRepository.observeAuthState()
            .map(::mapState)
            .onErrorReturnItem(AuthState.NONE)
}
