package app.couchbase

import android.os.Parcelable
import com.couchbase.lite.CouchbaseLiteException
import kotlinx.parcelize.Parcelize

sealed class ReplicationState : Parcelable {
    @Parcelize
    data class Connecting(private val database: UserSelector) : ReplicationState()
    @Parcelize
    data class Idle(val database: UserSelector) : ReplicationState()
    @Parcelize
    data class Busy(private val database: UserSelector) : ReplicationState()
    @Parcelize
    data class Offline(private val database: UserSelector) : ReplicationState()
    @Parcelize
    data class Stopped(val database: UserSelector, val reason: SessionState, val error: CouchbaseLiteException?) : ReplicationState()
    @Parcelize
    data class StartFailed(private val cause: Throwable) : ReplicationState()

    /**
     * Error states are nested in their own sealed class so that one branch can match every
     * failure.
     */
    sealed class ErrorState : ReplicationState() {
        @Parcelize
        data class Generic(private val throwable: Throwable) : ErrorState()
    }
}
