/*
 * Keeps, for each UserSelector, the live query listeners together with the Rx emitters they feed,
 * so they can be torn down one by one or per database. addListener files each (token, query) pair
 * under its database. removeListener detaches one listener and completes its emitter, and
 * removeDatabase does the same for every pair under a database. All three methods are synchronized
 * on the instance, so the shared map is only changed under that lock.
 */
package app.couchbase

import com.couchbase.lite.ListenerToken
import com.couchbase.lite.Query
import io.reactivex.rxjava3.core.FlowableEmitter

class LiveQueryRegistry {
    private val listeners = LinkedHashMap<UserSelector, MutableMap<TokenQuery, FlowableEmitter<*>>>()
    @Synchronized
    fun addListener(database: UserSelector, query: Query, token: ListenerToken, emitter: FlowableEmitter<*>) {
        val key = TokenQuery(token, query)
        if (listeners.containsKey(database)) {
            listeners[database]?.put(key, emitter)
        } else {
            listeners[database] = mutableMapOf(key to emitter)
        }
    }

    @Synchronized
    fun removeListener(database: UserSelector, query: Query, token: ListenerToken): Boolean {
        val key = TokenQuery(token, query)

        val emitter = listeners[database]?.remove(key)
        // The listener is detached from the query even when the registry held no entry for it; the
        // returned Boolean only reports whether an entry was found.
        query.removeChangeListener(token)
        // Emitters whose subscriber already cancelled are not completed again.
        if (emitter != null && !emitter.isCancelled) {
            emitter.onComplete()
        }

        return emitter != null
    }

    @Synchronized
    fun removeDatabase(database: UserSelector): Boolean {
        val removed = listeners.remove(database)
        removed?.let {
            for (entry in it) {
                entry.key.query.removeChangeListener(entry.key.token)
                if (!entry.value.isCancelled) {
                    entry.value.onComplete()
                }
            }
        }

        return removed != null
    }

    /**
     * Keys compare by both token and query, so the same token with another query is a separate
     * entry.
     */
    private data class TokenQuery(val token: ListenerToken, val query: Query)
}
