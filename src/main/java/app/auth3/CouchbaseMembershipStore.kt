/*
 * Fetches a fixed document that is not tied to any user from the repository, and opens a stream on
 * its first attached file.
 */
package app.auth3

import app.couchbase.CouchbaseRepository
import app.couchbase.UserSelector
import java.io.InputStream

/** Reads the not-member image from the Couchbase database */
class CouchbaseMembershipStore(
    private val database: CouchbaseRepository
) {

    companion object {

        const val NOT_MEMBER_ACTIVATION_DOC_ID =  "membership_not_member"

    }

    /**
     * Returns null when the document is missing or has no files. Closing the opened stream is left
     * to the caller.
     */
    fun loadNotMemberImage(): InputStream? {
        return database.getDocument2(
            UserSelector.NoUser,
            NOT_MEMBER_ACTIVATION_DOC_ID
        )?.files?.firstOrNull()?.openStream()
    }

}
