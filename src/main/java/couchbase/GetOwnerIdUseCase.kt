/*
 * Resolves the owner id for the current user. It reads the member id from the identity repository
 * and, when one is present, asks the session manager to resolve it, logging both the input and the
 * result. With no member id it does not fail the Single: it emits an OwnerIdOrError with a null id
 * and a RuntimeException as the error.
 */
package couchbase

import de.renmeno.mobile.logincomponent.business.couchbase.CouchbaseSessionManager
import app.ext.checkMessage
import app.login4.IdentityRepository
import app.owner.OwnerIdOrError
import io.reactivex.rxjava3.core.Single

class GetOwnerIdUseCase(
    private val couchbaseSessionRepository: CouchbaseSessionManager,
    private val currentUserRepository: IdentityRepository
) {

    fun execute(): Single<OwnerIdOrError> {
        val userMemberId = currentUserRepository.getUserMemberId()
        checkMessage("[APP_LOGIN_DEBUG] GetOwnerIdUseCase uses getUserMemberId=$userMemberId"
        )
        return userMemberId
            ?.let {
                couchbaseSessionRepository
                    .resolveOwnerId(userMemberId)
                    .map { inputValue ->
                        checkMessage("[APP_LOGIN_DEBUG] GetOwnerIdUseCase produces= $inputValue"
                        )
                        inputValue
                    }
            }
            ?: Single.just(
                OwnerIdOrError(
                    ownerId = null,
                    error = RuntimeException("No user data found")
                )
            )
    }
}
