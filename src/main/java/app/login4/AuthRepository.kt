package app.login4

import app.auth3.RegisteredUser
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import member.MemberInfo

/**
 * The login system as the app sees it. LoginStateRepository is the facade and MsalAuthRepository the
 * MSAL delegate; the pairs below are one call under the facade's and the delegate's names, each
 * implementer writes one of them.
 */
interface AuthRepository {

    fun isLoggedIn(): Boolean

    fun deleteAccount(): Completable

    fun logout(): Completable = removeAllAccounts()

    fun removeAllAccounts(): Completable = logout()

    fun observeLoginState(): Flowable<LoginState> = observeLoginStates()

    fun observeLoginStates(): Flowable<LoginState> = observeLoginState()

    fun awaitLogin(): Flowable<*> = observeAuthState()

    @Suppress("UNCHECKED_CAST")
    fun observeAuthState(): Flowable<MemberInfo<RegisteredUser>> = awaitLogin() as Flowable<MemberInfo<RegisteredUser>>

    fun currentMember(): Flowable<MemberInfo<RegisteredUser>> = observeAuthState()

    fun getLoginCheck(): Single<Boolean> = Single.fromCallable { isLoggedIn() }

    fun getUserId(): String?

    fun getTokenOrFail(): Single<String>

    fun getAccessToken(): String?
}
