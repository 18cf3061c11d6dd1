/*
 * Keeps a Couchbase replicator for the user's personal data running only while a user id is
 * present, the user is logged in and the app is in the foreground. syncPersonalDataIfNeeded
 * combines those three streams into sync conditions. For each emission it fetches a session id
 * through the session manager, then either starts a replicator for it or stops syncing and emits
 * failure events. While a replicator runs, its state events are watched: busy or idle resets the
 * retry repository, and errored stops go to handleReplicationError. syncListener and the two
 * disposables are shared state, so stopSyncing must run before a new replicator is created.
 */
package de.renmeno.mobile.logincomponent.business.couchbase

import app.auth3.AdacRegisteredUser
import couchbase.toCouchbaseException
import couchbase.RetryRepository
import couchbase.UserDataReplicatorListener
import couchbase.UserReplicatorFactory
import de.renmeno.mobile.core.AppServices
import app.ext.checkDebug
import app.ext.checkFatalCause
import app.ext.checkMessage
import app.ext.checkNoticeCause
import app.ext.ioToMainFlowable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import app.lifecycle.ThreadType
import logging.CrashLogger
import app.login4.AuthRepository
import app.login4.LoginState
import member.MemberInfo
import app.couchbase.CouchbaseRepository
import app.couchbase.ReplicationErrorEvent
import app.couchbase.ReplicationState
import app.couchbase.UserSelector

/**
 * A manager for syncing the user's personal data stored in Couchbase
 */
internal class CouchbasePersonalDataSync(
    private val coreApi: AppServices,
    private val authRepository: AuthRepository,
    private val repository: CouchbaseSessionManager,
    private val couchbaseWrapper: CouchbaseRepository,
    private val pullerWrapperFactory: UserReplicatorFactory,
    private val retryRepository: RetryRepository
) {

    /**
     * Current replicator. It is null when nothing is syncing or when the factory returned no
     * replicator.
     */
    private var syncListener: UserDataReplicatorListener? = null
    /**
     * Subscription to the combined conditions stream; each syncPersonalDataIfNeeded call replaces
     * it.
     */
    private var personalDataDisposable: Disposable = Disposable.empty()
    /**
     * Subscription to replication state events for the current replicator only.
     */
    private var syncDisposable: Disposable = Disposable.empty()

    private fun startSync(userSession: UserDataSessionId) {

        checkMessage(
            "[ADAC_LOGIN_DEBUG] startSync requested for userSession= $userSession"
        )

        // Tears down any previous replicator and its event subscription, so at most one of each is
        // held.
        stopSyncing()

        // The replicator is keyed by ownerId when present, else userId. If the factory returns
        // null, the apply block is skipped and no events are observed.
        syncListener = pullerWrapperFactory.createReplicator(
            userSession.sessionId,
            userSession.ownerId ?: userSession.userId
        )?.apply {

            // Listen to replicator change events
            // and forward any replication errors

            syncDisposable = couchbaseWrapper.dataEventsFlow()
                .doOnNext {
                    // Only StoppedState values carrying an error pass further down the chain.
                    if (it is ReplicationState.BusyState || it is ReplicationState.IdleState) retryRepository.reset()
                }
                .ofType(ReplicationState.StoppedState::class.java)
                .filter { it.error != null }
                .map { ReplicationErrorEvent(it.database, it.error!!) }
                .ioToMainFlowable()
                .subscribe(
                    {
                        // Passes userId, not ownerId, so a database deletion targets the logged-in
                        // user.
                        handleReplicationError(userSession.userId, it)
                    },
                    {
                        checkNoticeCause("Error while getting errors. Yes. Really.",
                            it
                        )
                    }
                )

            // Replication starts only after the error subscription is in place.
            startSync()
        }
    }

    private fun syncConditions(userData: MemberInfo<AdacRegisteredUser>, loginState: LoginState, appState: ThreadType): UserDataSyncConditions {

        val userId = userData.value?.id

        checkMessage(
            "Should sync data? userId $userId | appState $appState | loginState $loginState"
        )

        val isAppRunning = appState == ThreadType.FOREGROUND
        val isLoggedIn = loginState == LoginState.LoggedIn

        // UserDataSyncConditions also requires a non-null userId. Example: foreground and logged
        // in but no user value gives isAllowedToSync false.
        return UserDataSyncConditions(userId, isAppRunning and isLoggedIn ).also{
            checkMessage("[ADAC_LOGIN_DEBUG] Sync listener triggered for userId= $userId, isLoggedIn= $isLoggedIn, isAllowedToSync= ${it.isAllowedToSync}"
            )
        }
    }

    /**
     * Leaves personalDataDisposable alive, so a later conditions emission can start syncing again.
     */
    private fun stopSyncing() {

        checkMessage("[ADAC_LOGIN_DEBUG] stopSyncing requested")

        syncListener?.stopSync()
        syncDisposable.dispose()
        syncListener = null
    }

    /**
     * Stops syncing the user's personal data, if active.
     */
    fun stopPersonalDataSync() {
        checkMessage("[ADAC_LOGIN_DEBUG] Requested: stopPersonalDataSync")
        // Disposes the conditions stream first so it cannot restart the replicator after it is
        // stopped.
        personalDataDisposable.dispose()
        stopSyncing()
    }

    /**
     * Syncs the user's personal data with the server while the user is logged in
     * and the app is in the foreground; otherwise syncing is stopped.
     *
     * In detail, this observes the user, the login state and the app state to determine if sync should be active.
     */
    fun syncPersonalDataIfNeeded(canRetry: Boolean = true) {
        checkMessage("Requested: syncPersonalDataIfNeeded($canRetry)")

        // handleReplicationError reads this flag through retryRepository.canRetry.
        retryRepository.setEnabled(canRetry)
        personalDataDisposable.dispose()
        // combineLatest emits only after all three sources have emitted at least once, then on
        // every change of any of them.
        personalDataDisposable = Flowable.combineLatest<MemberInfo<AdacRegisteredUser>, LoginState, ThreadType, UserDataSyncConditions>(
            authRepository.observeAuthState(),
            authRepository.observeLoginState(),
            coreApi.appBackgroundDetector.observeForeground(),
            { currentUser, loginState, appState -> syncConditions(currentUser, loginState, appState) })

            .flatMapSingle(::fetchSessionIfAllowed)
            .subscribe(
                { (sessionId, error) -> startSyncing(sessionId, error) },
                { error -> handleSyncFailure(error) }
            )
    }

    /**
     * On this, we have set preconditions we need to meet before being allowed to fetch a session
     * id: Not only do we have to be logged in - sync may only run in foreground.
     */
    private fun fetchSessionIfAllowed(conditions: UserDataSyncConditions): Single<Pair<UserDataSessionId?, Throwable?>> {
        return if (conditions.isAllowedToSync && conditions.userId != null) {
            fetchUserSession(conditions.userId)
        } else {
            // Unmet conditions become an error pair, which startSyncing turns into a stop plus
            // failure events.
            Single.just(
                errorResult(
                    SyncException.SyncConditionsNotMetException(
                        conditions.userId,
                        conditions.userId == null
                    )
                )
            )
        }
    }

    private fun fetchUserSession(userId: String): Single<Pair<UserDataSessionId?, Throwable?>> {
        return repository.fetchSessionIdSafely(userId).flatMap { sessionResponse ->

            val sessionId = sessionResponse.value?.sessionId?.takeIf { it.isNotBlank() }

            val resolved = if (sessionId != null) {
                // value is non-null here because sessionId was read from it.
                val ownerId = sessionResponse.value!!.ownerId
                sessionResult(UserDataSessionId(userId, sessionId, ownerId))
            } else errorResult(SyncException.NoSessionException(userId))
            Single.just(resolved)
        }.onErrorResumeNext { fetchSessionError ->
            Single.just(errorResult(SyncException.SessionRequestFailedException(userId, fetchSessionError)))
        }
    }

    /**
     * Each result pair has exactly one non-null side.
     */
    private fun sessionResult(sessionId: UserDataSessionId): Pair<UserDataSessionId?, Throwable?> =
        Pair(sessionId, null)

    private fun errorResult(error: Throwable): Pair<UserDataSessionId?, Throwable?> =
        Pair(null, error)

    private fun handleReplicationError(userId: String, event: ReplicationErrorEvent) {
        // Read before anything is cleared, and used in both the log message and the branch below.
        val canRetry = retryRepository.canRetry()

        checkFatalCause("[ADAC_LOGIN_DEBUG] Sync error: ${event.error.code}. With retry: $canRetry",
            event.error
        )

        // For code 10401 the stored session and owner ids are cleared. With retry allowed, sync is
        // resubscribed with retries disabled and no event is emitted. Otherwise the user's local
        // database is deleted and the event is still emitted.
        if (event.error.code == 10401) {
            stopSyncing()
            repository.clearSessionId()
            repository.clearOwnerId()
            if (canRetry) {
                syncPersonalDataIfNeeded(false)
                return
            } else {
                couchbaseWrapper.deleteDatabase(UserSelector.SingleUser(userId))
            }
        }
        // Errors with other codes are only forwarded, and the replicator is not stopped for them.
        couchbaseWrapper.emitDocumentEvent(event)
    }

    private fun startSyncing(session: UserDataSessionId?, error: Throwable?) {
        checkDebug("startSyncing $session, $error")
        // A session takes precedence over an error. If both are null, nothing happens.
        if (session != null) {
            startSync(session)
        } else if (error != null) {
            stopSyncing()
            couchbaseWrapper.emitDocumentEvent(
                ReplicationErrorEvent(null, error.toCouchbaseException())
            )
            couchbaseWrapper.emitDataEvent(ReplicationState.StartFailedState(error))
        }
    }

    private fun handleSyncFailure(error: Throwable) {
        checkDebug("Sync error $error")

        // Wraps and logs the error before emitting. The conditions subscription has already
        // terminated, so sync resumes only after another syncPersonalDataIfNeeded call.
        val syncException = SyncException.UnknownSyncException(error).also {
            CrashLogger.logException(it)
        }

        couchbaseWrapper.emitDocumentEvent(
            ReplicationErrorEvent(null, syncException.toCouchbaseException())
        )
        couchbaseWrapper.emitDataEvent(ReplicationState.StartFailedState(syncException))
        stopSyncing()
    }

    /**
     * allowedToSync is private, so callers see only the combined isAllowedToSync.
     */
    private data class UserDataSyncConditions(val userId: String?, private val allowedToSync: Boolean) {

        val isAllowedToSync = allowedToSync && userId != null
    }

    class UserDataSessionId(val userId: String,
                            val sessionId: String,
                            val ownerId: String?) {

        /**
         * Value equality over all three fields; ownerId may be null on either side.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is UserDataSessionId) return false

            if (userId != other.userId) return false
            if (sessionId != other.sessionId) return false
            if (ownerId != other.ownerId) return false

            return true
        }

        override fun hashCode(): Int {
            var result = userId.hashCode()
            result = 31 * result + sessionId.hashCode()
            // A null ownerId contributes 0 to the hash, which keeps it consistent with equals.
            result = 31 * result + (ownerId?.hashCode() ?: 0)
            return result
        }

        // The session id is a credential and is kept out of the text form
        override fun toString(): String {
            return "UserDataSessionId(userId=$userId, sessionId=***, ownerId=$ownerId)"
        }


    }
}
