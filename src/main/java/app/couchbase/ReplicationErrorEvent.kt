/*
 * Pairs a replication error with the optional UserSelector it concerns.
 */
package app.couchbase

import com.couchbase.lite.CouchbaseLiteException

data class ReplicationErrorEvent (
        private val database: UserSelector?,
        val error: CouchbaseLiteException
)
