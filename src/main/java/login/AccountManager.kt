/*
 * Manages the signed-in user. It reads the stored identity, fetches a fresh one with membership
 * card data from the account service and saves it, and clears the stored user and Couchbase
 * session ids on logout. loginWithToken combines these by emitting the stored user and then the
 * repository's identity updates.
 */
package login

import app.auth.AuthResult
import de.renmeno.mobile.logincomponent.business.auth.IdentityModelResponse
import de.renmeno.mobile.logincomponent.business.couchbase.CouchbaseSessionManager
import app.ext.checkNoticeCause as appLogError
import app.ext.checkNotice as appLogNotice
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import app.login4.IdentityRepository
import app.auth3.RegisteredUser
import member.MemberInfo
import member.MemberInfoFactory
import app.service.ServiceLocator

class AccountManager(
    private val currentUserRepository: IdentityRepository,
    private val couchbaseSessionRepository: CouchbaseSessionManager,
    private val apilRetrofitBuilder: ServiceLocator,
    private val membershipCardFetchUseCase: MembershipBarcodeLoader
) {

    /**
     * Built on first use, so no service exists until an account call is made.
     */
    private val session by lazy {
        apilRetrofitBuilder.createService(AccountApi::class.java)
    }

    /**
     * Being a getter, this builds a new Flowable on each access. The identity loads on
     * subscription on the io scheduler, and any failure yields an empty MemberInfo.
     */
    private val currentUserOrDefault: Flowable<MemberInfo<RegisteredUser>>
        get() = Flowable.fromSupplier(::fetchCurrentUser)
            .subscribeOn(Schedulers.io())
            .onErrorReturnItem(MemberInfo())

    private fun fetchCurrentUser(): MemberInfo<RegisteredUser> {
        return MemberInfoFactory.create(currentUserRepository.loadIdentityModel())
    }

    fun deleteAllSessions(): Completable {
        // Each step starts only after the previous one completes, so a failed user deletion leaves
        // both session ids in place.
        return currentUserRepository.deleteUser()
            .andThen(Completable.fromAction { couchbaseSessionRepository.clearOwnerId() })
            .andThen(Completable.fromAction { couchbaseSessionRepository.clearSessionId() })
    }

    fun deleteAccount2(): Completable {
        return session.deleteAccount()
    }

    fun fetchUser(token: String?, forceRefresh: Boolean = false): Single<IdentityModelResponse> {
        // With no token and no forceRefresh, no request is sent and the response has success
        // false.
        return if (token.isNullOrEmpty() && !forceRefresh) {
            Single.just(IdentityModelResponse(success = false))
        } else {
            session.getUser()
                .doOnError { appLogError("Error while fetching current user", it) }
                .flatMap { response ->
                    if (response.success == true) {
                        membershipCardFetchUseCase.fetchDataBars(response).map { response to it }
                    } else {
                        appLogNotice("error $response")
                        Single.error(IllegalArgumentException("Error while fetching current user"))
                    }
                }
                .map { (response, cardData) ->
                    currentUserRepository.saveIdentity(response, cardData)
                }
        }
    }

    // Emits the stored user first, then refreshes it with the token and follows the repository's updates.
    fun loginWithToken(tokenSingle: Single<AuthResult>): Flowable<MemberInfo<RegisteredUser>> {
        // Token, fetch and card failures all become an empty MemberInfo, so the stream still
        // reaches identityFlow.
        val restoredUser = tokenSingle
            .flatMap { msalToken -> fetchUser(msalToken.token).subscribeOn(Schedulers.io()) }
            .subscribeOn(Schedulers.io())
            .toFlowable()
            .map { MemberInfo(it) }
            .onErrorReturnItem(MemberInfo())

        // concat subscribes to the refresh only after the stored user is emitted. The refreshed
        // MemberInfo is dropped by flatMap, and errors from identityFlow are not replaced, so they
        // reach doOnError.
        return Flowable.concat(
            currentUserOrDefault,
            restoredUser.flatMap {
                currentUserRepository.identityFlow()
            }
        ).doOnError { appLogError("Error while getting current user", it) }
    }

}
