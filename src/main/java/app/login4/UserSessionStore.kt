/*
 * Writes a session record to Couchbase for a given user under a document id supplied at
 * construction. The record holds the owner, the current time and the device model. If no id is
 * configured, saving does nothing.
 */
package app.login4

import android.os.Build
import app.couchbase.CouchbaseRepository
import app.couchbase.UserSelector
import app.timestamp.InstantZoned
import de.renmeno.mobile.logincomponent.data.UserDataSession
import org.threeten.bp.Instant
import com.google.common.base.Optional
import com.squareup.moshi.Moshi

class UserSessionStore(
    moshi: Moshi,
    private val couchbase: CouchbaseRepository,
    private val userSessionDocumentId: Optional<String>
) {
    private val adapter = moshi.adapter(UserDataSession::class.java)
    private val documentId = userSessionDocumentId.orNull()

    fun saveUserSession(userId: String) {
        if (documentId == null) return
        // Moshi turns the session into a JSON object value, which is cast to a map so it can be
        // stored as document fields.
        @Suppress("UNCHECKED_CAST")
        val userSession =
            (adapter.toJsonValue(
                UserDataSession(
                    type = "user_session",
                    owner = userId,
                    timestamp = InstantZoned(Instant.now()),
                    deviceName = Build.MODEL
                )
            ) as Map<String, Any>)

        // The write is scoped to that single user.
        couchbase.saveDocument(UserSelector.SingleUser(userId), documentId, userSession)
    }
}
