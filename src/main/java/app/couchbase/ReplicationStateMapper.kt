/*
 * Translates a Couchbase Lite replicator change into a ReplicationState, chosen by its activity
 * level.
 */
package app.couchbase

import com.couchbase.lite.CouchbaseLiteException
import com.couchbase.lite.ReplicatorActivityLevel
import com.couchbase.lite.ReplicatorChange

class ReplicationStateMapper {
    fun toState(database: UserSelector, change: ReplicatorChange, reason: SessionState, error: CouchbaseLiteException?) : ReplicationState {
        // This when expression has no else branch, so it must list every ReplicatorActivityLevel
        // value. Reason and error reach the result only for STOPPED, and every other level keeps
        // just the database.
        return when(change.status.activityLevel) {
            ReplicatorActivityLevel.STOPPED -> ReplicationState.StoppedState(database, reason, error)
            ReplicatorActivityLevel.CONNECTING -> ReplicationState.ConnectingState(database)
            ReplicatorActivityLevel.IDLE -> ReplicationState.IdleState(database)
            ReplicatorActivityLevel.BUSY -> ReplicationState.BusyState(database)
            ReplicatorActivityLevel.OFFLINE -> ReplicationState.OfflineState(database)
        }
    }
}
