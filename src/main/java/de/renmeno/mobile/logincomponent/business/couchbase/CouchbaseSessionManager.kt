/*
 * Resolves a user's owner ID and Couchbase session, preferring values cached in private shared
 * preferences over a call to the session endpoint. resolveOwnerId checks the stored owner ID first
 * and otherwise falls back to fetchSessionId. fetchSessionId uses a stored unexpired session
 * before calling the endpoint, then saves the session JSON and its owner ID after every successful
 * result. Failures come back as values: OwnerIdOrError for owner lookups, and MemberInfo(null)
 * from fetchSessionIdSafely, where a 401 also starts the login flow. The clear methods drop cached
 * values so later calls go back to the endpoint.
 */
package de.renmeno.mobile.logincomponent.business.couchbase

import app.activity.ActivityTracker as TopmostActivityDetector
import android.content.Context
import androidx.fragment.app.FragmentActivity
import de.renmeno.mobile.core.apim.ApimResponse
import app.ext.checkMessage
import app.ext.computationToMainSingle
import app.login.LoginFragmentFlow
import member.MemberInfo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import app.owner.OwnerIdOrError
import retrofit2.HttpException
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single
import app.service.ServiceLocator

/**
 * Retrieves a Couchbase session ID and an owner ID from the session endpoint.
 *
 * The most recent session ID and owner ID are kept in shared preferences.
 */
class CouchbaseSessionManager(
    context: Context,
    private val retrofitBuilder: ServiceLocator,
    moshi: Moshi,
    private val topmostActivityDetector: TopmostActivityDetector,
    private val loginScreenLauncher: LoginFragmentFlow
) {

    /**
     * Unwraps the response data so the cached and fetched branches of fetchSessionId emit the same
     * SessionId type.
     */
    private object SessionIdExtractor :
        (ApimResponse<CouchbaseSessionEndpoint.SessionId>) -> CouchbaseSessionEndpoint.SessionId {
        override fun invoke(response: ApimResponse<CouchbaseSessionEndpoint.SessionId>): CouchbaseSessionEndpoint.SessionId =
            response.data
    }

    /**
     * Wraps a stored owner ID as a success with no error, matching the shape of the session-based
     * fallback result.
     */
    private object OwnerIdResultMapper : (String) -> OwnerIdOrError {
        override fun invoke(ownerId: String) = OwnerIdOrError(ownerId = ownerId, error = null)
    }

    companion object {
        const val LOG_TAG_ADAC_LC = "ADAC_LOGIN_DEBUG"

        private const val PREFS_FILENAME = "COUCHBASE_SESSION_ID"
        private const val KEY_SESSION_ID = "COUCHBASE_SESSION_ID_KEY"
        private const val KEY_OWNER_ID = "COUCHBASE_OWNER_ID_KEY"
    }

    /**
     * Created lazily, so the service is only built on the first network fetch, not when the
     * manager is constructed.
     */
    private val sessionEndpoint by lazy {
        retrofitBuilder.createService(CouchbaseSessionEndpoint::class.java)
    }

    private val sharedPreferences = context.getSharedPreferences(PREFS_FILENAME, Context.MODE_PRIVATE)

    /**
     * Sessions are stored as this adapter's JSON string under KEY_SESSION_ID and parsed back by
     * loadStoredSessionId.
     */
    private val sessionIdAdapter: JsonAdapter<CouchbaseSessionEndpoint.SessionId> =
        moshi.adapter(CouchbaseSessionEndpoint.SessionId::class.java)

    /**
     * Android treats putString with null as removing the key, so a session without an owner ID
     * clears any previously stored owner ID.
     */
    private fun saveOwnerId(ownerId: String?) {
        checkMessage("[$LOG_TAG_ADAC_LC] Saving new owner ID= $ownerId")
        sharedPreferences
            .edit()
            .putString(KEY_OWNER_ID, ownerId)
            .apply()
    }

    /**
     * Does nothing unless the topmost activity is a FragmentActivity; the login result and any
     * login error are discarded.
     */
    private fun showLoginScreen() {
        (topmostActivityDetector.activity as? FragmentActivity)?.let { fragmentActivity ->
            loginScreenLauncher.startLogin(fragmentActivity, false)
                .ignoreElement()
                .onErrorComplete()
                .subscribe()
        }
    }

    private fun errorToOwnerResult(err: Throwable) = OwnerIdOrError(ownerId = null, error = err)

    /**
     * Every error yields MemberInfo(null); only an HttpException with code 401 also triggers the
     * login screen.
     */
    private fun handleOwnerError(error: Throwable): MemberInfo<CouchbaseSessionEndpoint.SessionId> {
        // on 401 Unauthorized let the user log in again
        if (error is HttpException && error.code() == 401) {
            showLoginScreen()
        }
        return MemberInfo(null)
    }

    /**
     * A cached session is re-saved on each success along with its owner ID, so the owner ID key is
     * rewritten from the session every time.
     */
    private fun fetchSessionId(userId: String): Single<MemberInfo<CouchbaseSessionEndpoint.SessionId>> {
        checkMessage("[$LOG_TAG_ADAC_LC] trying to get sessionId for userID= $userId")
        return storedSessionSingle()
            .switchIfEmpty(
                sessionEndpoint.getSessionId(userId)
                    .map(SessionIdExtractor)
            )
            .map {
                checkMessage("[$LOG_TAG_ADAC_LC] Received session ID for userID= $userId, it contains ownerID= ${it.ownerId}")
                saveSessionId(it)
                saveOwnerId(it.ownerId)
                checkMessage("Save session ID")
                MemberInfo(it)
            }
    }

    /**
     * Maybe.fromCallable completes empty when the callable returns null, which is what makes
     * switchIfEmpty call the endpoint.
     */
    private fun storedSessionSingle() = Maybe.fromCallable { loadStoredSessionId() }

    private fun getStoredOwnerId(): String? {
        val ownerId = sharedPreferences.getString(KEY_OWNER_ID, null)
        checkMessage("[$LOG_TAG_ADAC_LC] getOwnerId returns $ownerId")
        return ownerId
    }

    /**
     * Returns null when the key is missing, blank or holds an expired session, so each of these
     * cases leads fetchSessionId to the endpoint. Malformed JSON makes Moshi throw, which surfaces
     * as an error instead of an endpoint fallback.
     */
    fun loadStoredSessionId() =
        sharedPreferences
            .getString(KEY_SESSION_ID, null)
            .also { if (it == null) checkMessage("[$LOG_TAG_ADAC_LC] sessionID not present in prefs") }
            ?.takeIf(String::isNotBlank)
            ?.let(sessionIdAdapter::fromJson)
            ?.takeUnless(CouchbaseSessionEndpoint.SessionId::isExpired)

    /**
     * Passing null removes the stored session, the same effect as clearSessionId.
     */
    fun saveSessionId(sessionId: CouchbaseSessionEndpoint.SessionId?) {
        val storedId: String? = if (sessionId != null) sessionIdAdapter.toJson(sessionId) else null
        checkMessage("[$LOG_TAG_ADAC_LC] Saving sessionID")
        sharedPreferences
            .edit()
            .putString(KEY_SESSION_ID, storedId)
            .apply()
    }

    /**
     * After this, resolveOwnerId cannot use the cached owner ID and goes through fetchSessionId
     * instead.
     */
    fun clearOwnerId() {
        checkMessage("[$LOG_TAG_ADAC_LC] Delete OwnerId= ${getStoredOwnerId()}")
        sharedPreferences
            .edit()
            .remove(KEY_OWNER_ID)
            .apply()
    }

    fun clearSessionId() {
        checkMessage("[$LOG_TAG_ADAC_LC] Deleting sessionID")
        sharedPreferences
            .edit()
            .putString(KEY_SESSION_ID, null)
            .apply()
    }

    /**
     * A stored owner ID short-circuits the lookup, so a stale owner ID stays in use until
     * clearOwnerId is called.
     */
    fun resolveOwnerId(userId: String): Single<OwnerIdOrError> {
        checkMessage("[$LOG_TAG_ADAC_LC] getOwnerId for userId= $userId")

        // The onErrorReturn covers the whole chain, so endpoint or parsing failures become
        // OwnerIdOrError with the error. Unlike fetchSessionIdSafely, a 401 here does not open the
        // login screen.
        return (
                // first check if an ownerId is present in storage
                Maybe.fromCallable { getStoredOwnerId() }
                    .map(OwnerIdResultMapper)
                    // else fall back on couchbase session
                    .switchIfEmpty(
                        fetchSessionId(userId)
                            .map { (sessionId) ->
                                checkMessage("[$LOG_TAG_ADAC_LC] getOwnerId not found in prefs, trying to get it from couchbase session")
                                if (sessionId != null) {
                                    // If the session has no owner ID, the user ID is used. For
                                    // example, userId "u1" with ownerId null gives
                                    // OwnerIdOrError(ownerId = "u1").
                                    val couchbaseOwnerId = sessionId.ownerId ?: userId
                                    // Only logging depends on which source was used; the result
                                    // carries just the resolved ID.
                                    checkMessage(if (sessionId.ownerId != null) {
                                            "[$LOG_TAG_ADAC_LC] using owner id= ${sessionId.ownerId} (from couchbase session)"
                                        } else {
                                            "[$LOG_TAG_ADAC_LC] fallback to userId= $userId (as owner ID)"
                                        }
                                    )
                                    OwnerIdOrError(ownerId = couchbaseOwnerId, error = null)
                                } else {
                                    OwnerIdOrError(
                                        ownerId = null,
                                        error = RuntimeException("No owner id retrieved")
                                    )
                                }
                            }
                    )
                )
            .onErrorReturn(::errorToOwnerResult)
            .computationToMainSingle()
    }

    /**
     * Any error becomes MemberInfo(null), and a 401 from HttpException also opens the login screen.
     */
    fun fetchSessionIdSafely(userId: String): Single<MemberInfo<CouchbaseSessionEndpoint.SessionId>> =
        fetchSessionId(userId)
            .computationToMainSingle()
            .onErrorReturn(::handleOwnerError)

}
