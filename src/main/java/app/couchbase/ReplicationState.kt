/*
 * Models replication status as a closed, Parcelable set of states: one for each replicator
 * activity level, plus a start failure and a nested ErrorState branch for generic errors.
 */
package app.couchbase

import android.os.Parcelable
import com.couchbase.lite.CouchbaseLiteException
import kotlinx.parcelize.Parcelize

sealed class ReplicationState : Parcelable {
    @Parcelize
    data class ConnectingState(private val database: UserSelector) : ReplicationState()
    @Parcelize
    data class IdleState(val database: UserSelector) : ReplicationState()
    @Parcelize
    data class BusyState(private val database: UserSelector) : ReplicationState()
    @Parcelize
    data class OfflineState(private val database: UserSelector) : ReplicationState()
    @Parcelize
    data class StoppedState(val database: UserSelector, val reason: SessionState, val error: CouchbaseLiteException?) : ReplicationState()
    @Parcelize
    data class StartFailedState(private val cause: Throwable) : ReplicationState()

    sealed class ErrorState : ReplicationState() {
        @Parcelize
        data class GenericErrorState(private val throwable: Throwable) : ErrorState()
    }
}
