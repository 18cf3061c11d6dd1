/*
 * Reacts to the first replication stop seen after startObserving is called. The check compares
 * against the user id captured at that call. Deleting the database on a CouchbaseLiteException is
 * retried once after five seconds; a second failure is only reported. startObserving replaces any
 * earlier subscription and returns a Completable that removes the current user when subscribed.
 */
package app.login2

import app.couchbase.CouchbaseRepository
import app.couchbase.ReplicationState
import app.couchbase.SessionState
import app.couchbase.UserSelector
import app.ext.checkNotice
import app.ext.computationToMainObservable
import app.ext.ioToMainFlowable
import app.login4.IdentityRepository
import com.couchbase.lite.CouchbaseLiteException
import java.util.concurrent.TimeUnit
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Deletes the local database of the current user when replication stops because of a logout.
 */
internal class ReplicationManager constructor(
    private val currentUserRepository: IdentityRepository,
    private val couchbaseWrapper: CouchbaseRepository,
) {

    /**
     * Holds the one live stop-event subscription; it starts empty so the first dispose does
     * nothing.
     */
    private var replicationSubscription: Disposable = Disposable.empty()

    private fun handleStopEvent(
        event: ReplicationState.StoppedState,
        userId: String?,
        shouldRetry: Boolean,
    ) {
        val cbSingleId = (event.database as? UserSelector.SingleUser)?.userId
        try {
            checkNotice("Replication stopped ${event.reason}")
            // Deletion needs a LOGOUT stop on a SingleUser database whose id equals the captured
            // user id; a null userId never matches.
            if (event.reason == SessionState.LOGOUT && cbSingleId != null && cbSingleId == userId) {
                couchbaseWrapper.deleteDatabase(event.database)
            }
        } catch (e: CouchbaseLiteException) {
            checkNotice("Error deleting db, will retry: $shouldRetry")
            if (shouldRetry) {
                // The retry runs after a five-second delay with its errors swallowed; it passes
                // shouldRetry false, so there is no third attempt.
                Completable.fromAction { retryStopEvent(event, userId) }
                    .delaySubscription(5, TimeUnit.SECONDS)
                    .computationToMainObservable()
                    .onErrorComplete()
                    .subscribe()
            }
        }
    }

    /**
     * Handles the stop event once more, without any further retry.
     */
    private fun retryStopEvent(event: ReplicationState.StoppedState, userId: String?) =
        handleStopEvent(event, userId, shouldRetry = false)

    fun startObserving(): Completable {
        // The id is read before deleteCurrentUser can run, so the stop check compares against the
        // user being removed.
        val userId = currentUserRepository.getUserMemberId()
        replicationSubscription.dispose()
        // firstOrError keeps only the first stop event; if the stream ends without one, the error
        // handler reports it.
        replicationSubscription = couchbaseWrapper.dataEventsFlow()
            .ofType(ReplicationState.StoppedState::class.java)
            .ioToMainFlowable()
            .firstOrError()
            .subscribe({ handleStopEvent(it, userId, shouldRetry = true) },
                { checkNotice("Error while receiving replication stopped event $it") })
        return Completable.fromAction { currentUserRepository.deleteCurrentUser() }
    }

}
