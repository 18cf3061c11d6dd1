/*
 * Turns Couchbase replicator changes into app events and states, publishing each on its own
 * PublishSubject. Each change is mapped, emitted as an event, then wrapped in Event and stored as
 * the current state, with both steps traced.
 */
package app.replication

import app.couchbase.ReplicationStateMapper
import app.couchbase.SessionState
import app.couchbase.UserSelector
import app.ext.checkTrace
import com.couchbase.lite.ReplicatorChange
import com.couchbase.lite.ReplicatorChangeListener
import io.reactivex.rxjava3.subjects.PublishSubject

class ReplicationStateTracker(private val eventMapper: ReplicationStateMapper): ReplicatorChangeListener {
    private val eventSubject = PublishSubject.create<app.couchbase.ReplicationState>()

    private val stateSubject = PublishSubject.create<ReplicationState>()
    /**
     * The setter publishes and traces every assignment, including repeats of the same value.
     * PublishSubject delivers only to current subscribers and does not replay the current state.
     */
    private var state: ReplicationState = ReplicationState.Idle
        set(state) {
            field = state
            stateSubject.onNext(state)
            checkTrace("Couchbase state $state")
        }

    fun emitEvent(event: app.couchbase.ReplicationState) {
        eventSubject.onNext(event)
        checkTrace("Couchbase Replication Event $event")
    }

    fun updateState(value: ReplicationState) {
        this.state = value
    }

    override fun changed(change: ReplicatorChange) {
        checkTrace("Changed $change")

        // The mapper gets a fixed NoUser and UNKNOWN session, and the change's error, which may be
        // null.
        val event = eventMapper.toState(
            UserSelector.NoUser,
            change,
            SessionState.UNKNOWN,
            change.status.error
        )

        // The raw event is published before the state changes, so event subscribers see it first.
        emitEvent(event)

        updateState(Event(event))
    }
}
