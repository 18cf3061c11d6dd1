/*
 * Converts any Throwable into a CouchbaseLiteException, and only Exception subclasses are kept as
 * its cause.
 */
package couchbase

import com.couchbase.lite.CouchbaseLiteException

fun Throwable.toCouchbaseException(): CouchbaseLiteException = when (this) {
    is Exception -> CouchbaseLiteException("START_FAILED", this)
    else -> CouchbaseLiteException(this::class.java.name)
}
