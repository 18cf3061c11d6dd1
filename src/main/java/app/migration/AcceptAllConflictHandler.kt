/*
 * Resolves every save conflict by returning true, so the incoming document is saved.
 */
package app.migration

import com.couchbase.lite.ConflictHandler
import com.couchbase.lite.Document
import com.couchbase.lite.MutableDocument

class AcceptAllConflictHandler : ConflictHandler {
    override fun handle(mutableDocument: MutableDocument, document: Document?) = true
}
