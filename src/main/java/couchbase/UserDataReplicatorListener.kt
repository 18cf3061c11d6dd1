/*
 * Observes a Couchbase Lite replicator for one user's database and controls when it starts and
 * stops. Each status change is appended to a history, classified into a SessionState, and pushed
 * through the repository as a mapped data event. stopSync reads the latest recorded status: if the
 * replicator is not busy it stops at once, otherwise it stops after a five-second timer. startSync
 * disposes any pending delayed stop before starting, so a quick restart is not undone by an
 * earlier stop request.
 */
package couchbase

import app.couchbase.CouchbaseRepository
import app.couchbase.ReplicationStateMapper
import app.couchbase.SessionState
import app.couchbase.UserSelector
import app.ext.checkDebug
import app.ext.checkMessage
import app.ext.checkNotice
import app.ext.computationToMainObservable
import app.login4.IdentityRepository
import com.couchbase.lite.Replicator
import com.couchbase.lite.ReplicatorActivityLevel
import com.couchbase.lite.ReplicatorChange
import com.couchbase.lite.ReplicatorChangeListener
import com.couchbase.lite.ReplicatorStatus
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit

class UserDataReplicatorListener(
    private val replicator: Replicator,
    private val couchbaseWrapper: CouchbaseRepository,
    private val database: UserSelector.SingleUser,
    private val userRepository: IdentityRepository,
    private val mapper: ReplicationStateMapper
) : ReplicatorChangeListener {

    /**
     * Holds the pending delayed-stop timer, and it starts out disposed so that the first dispose
     * calls do nothing.
     */
    private var subscription: Disposable = Disposable.disposed()
    /**
     * Grows with every change and is never trimmed here, and only its last element is ever read,
     * by stopSync.
     */
    private val statusHistory = ArrayList<ReplicatorStatus>(30)

    override fun changed(change: ReplicatorChange) {
        statusHistory += change.status
        checkMessage("Status changed ${change.status}")
        // An error takes precedence over logout, so a status carrying an error maps to ERROR even
        // after the member id has been cleared.
        val state = when {
            change.status.error != null -> SessionState.ERROR
            userRepository.getUserMemberId() == null -> SessionState.LOGOUT
            else -> SessionState.UNKNOWN
        }
        couchbaseWrapper.emitDataEvent(
            mapper.toState(
                database,
                change,
                state,
                change.status.error
            )
        )
    }

    fun startSync() {
        checkMessage("Start syncing personal data...")
        subscription.dispose()
        replicator.start()
    }

    fun stopSync() {
        checkMessage("Stop syncing personal data...")
        val status = statusHistory.lastOrNull()
        // A null last status, meaning no change has been seen yet, also counts as not busy, so the
        // replicator is stopped immediately.
        if (status?.activityLevel != ReplicatorActivityLevel.BUSY) {
            // if the puller is not performing, we stop it immediately
            checkMessage("Data was synced. Stopping puller immediately")
            replicator.stop()
        } else {
            subscription.dispose()
            val timer = Completable
                .timer(5L, TimeUnit.SECONDS)
                .let { it.computationToMainObservable() }
            subscription = timer.subscribe(
                {
                    checkDebug("Stopping puller after delay")
                    replicator.stop()
                },
                { _ ->
                    checkNotice("Error while waiting for puller to idle, stopping anyway")
                    replicator.stop()
                }
            )
        }
    }
}
