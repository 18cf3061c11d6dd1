/*
 * Watches the authentication login-state stream and decides when a logout cleanup must run,
 * tagging each one with a reason: manual, expired or unknown. The last login status is kept in the
 * key-value store, so a NotLoggedIn report only triggers cleanup when the previous recorded state
 * was LoggedIn. Cleanup runs as a chain of Completable steps and then announces the reason on a
 * subject that observeLogouts exposes. awaitSync waits for the database mode and, for the syncing
 * database, for Couchbase replication to settle. createInitialData imports legacy favorites once
 * and records that in the store.
 */
package session

import app.session.AuthSessionManager
import app.session.NavigationSessionController
import app.session.SessionRefreshException
import app.session.SessionRefreshMode
import app.appuser.AppUserRepository
import async.state.InitializerChain
import app.common.report
import app.couchbase.ReplicationErrorEvent
import app.couchbase.ReplicationState
import app.ext.checkTrace
import app.favorites2.FavoriteRepository
import logging2.Logs
import app.login4.AuthRepository
import app.login4.LoginState
import storage.KeyValueStore
import storage.getString
import app.reactive.RxBinder
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import kotlinx.coroutines.rx3.rxCompletable

class SessionManager(
    private val authRepository: AuthRepository,
    private val favoriteRepository: FavoriteRepository,
    private val sharedPreferences: KeyValueStore,
    private val appUserRepository: AppUserRepository,
    private val couchbaseDatabaseManager: AuthSessionManager,
) : RxBinder,
    NavigationSessionController {

    /**
     * Set by logout() and setManualLogout, and cleared on LoggedIn or after a NotLoggedIn has
     * started a logout; it decides between the Manual and AutomaticUnknown reasons.
     */
    private var logoutRequested = false
    override val disposables = CompositeDisposable()
    /**
     * A PublishSubject delivers reasons only to subscribers present at emission time; nothing is
     * replayed to late observers.
     */
    private val logoutEvents = PublishSubject.create<SessionRefreshMode>()

    private enum class LoginStatus(val value: String) {
        LoggedIn("LOGGED_IN"),
        LoggedOut("LOGGED_OUT");

        companion object {
            /**
             * Returns null for any string that matches no entry, so an unrecognised stored value
             * reads the same as no value.
             */
            fun fromKey(key: String): LoginStatus? = values().find { it.value == key }
        }
    }

    companion object {
        private const val KEY_LAST_LOGIN_STATUS = "LAST_LOGIN_STATUS"
        private const val KEY_INITIAL_DATA_CREATED = "INITIAL_DATA_CREATED"
    }

    /**
     * Null when the key is absent or unrecognised; null never equals LoggedIn, so it never
     * triggers a logout.
     */
    private fun readLastLoginStatus(): LoginStatus? {
        return sharedPreferences.getString(
            KEY_LAST_LOGIN_STATUS
        )?.let { LoginStatus.fromKey(it) }
    }

    private fun saveLastLoginStatus(status: LoginStatus?) {
        sharedPreferences.put(KEY_LAST_LOGIN_STATUS to status?.value)
    }

    private fun performLogout(logoutReason: SessionRefreshMode) {
        // Cleanup runs before invalidateDataSources. The event is emitted only after both steps complete.
        // LoggedOut is saved only on success, so after a failure the status stays LoggedIn and a
        // later trigger runs the logout again.
        InitializerChain.chain(
            listOf(
                { buildLogoutTasks() },
                { invalidateDataSources() }
            )
        )
            .doOnComplete { logoutEvents.onNext(logoutReason) }
            .bindCompletable({ saveLastLoginStatus(LoginStatus.LoggedOut) }, { it.report() })
    }

    override fun logout(): Completable {
        logoutRequested = true
        // The returned Completable is only the repository call; cleanup happens later, when
        // trackLoginState sees NotLoggedIn and reads the flag set above.
        return authRepository.logout()
    }

    override fun trackLoginState() {
        authRepository.observeLoginState()
            .bindFlowable({
                when (it) {
                    is LoginState.LoggedIn -> {
                        logoutRequested = false
                        saveLastLoginStatus(LoginStatus.LoggedIn)
                    }

                    is LoginState.NotLoggedIn -> {
                        // Example: stored LoggedIn with the flag true gives Manual, and with the
                        // flag false gives AutomaticUnknown; stored LoggedOut or null returns
                        // early and leaves the flag untouched.
                        when {
                            readLastLoginStatus() == LoginStatus.LoggedIn && logoutRequested -> {
                                performLogout(SessionRefreshMode.Manual)
                            }

                            readLastLoginStatus() == LoginStatus.LoggedIn && !logoutRequested -> {
                                performLogout(SessionRefreshMode.AutomaticUnknown)
                            }

                            else -> return@bindFlowable
                        }

                        // Clearing here means a later unrequested sign-out is not misreported as
                        // Manual.
                        logoutRequested = false
                    }
                }
            }, {
                it.report()
            })
    }

    override fun expireSession() {
        // Acts only while the stored status is LoggedIn and leaves logoutRequested as it is.
        if (readLastLoginStatus() == LoginStatus.LoggedIn) {
            performLogout(SessionRefreshMode.AutomaticSessionExpired)
        }
    }

    override fun setManualLogout(manual: Boolean) {
        logoutRequested = manual
    }

    // Waits for the database mode to match, then (for the syncing database) for replication to settle.
    override fun awaitSync(nonAnonymous: Boolean) = couchbaseDatabaseManager.isNonAnonymousStream()
        .filter { it == nonAnonymous }
        .firstOrError()
        .flatMapCompletable({
            Logs.verbose("syncing user data")
            if (!nonAnonymous) {
                Logs.verbose("database switched to anonymous, syncing done")
                Completable.complete()
            } else {
                Logs.verbose("switched to syncing database, waiting for couchbase to be done")
                // The first database seen is captured, so an idle state reported for any other
                // database is ignored by the filter below.
                couchbaseDatabaseManager.databaseStream()
                    .firstOrError()
                    .flatMapCompletable { currentDatabase ->
                        Flowable.merge(
                            listOf(
                                couchbaseDatabaseManager.dataEvents(),
                                couchbaseDatabaseManager.documentEvents()
                            )
                        )
                            .subscribeOn(Schedulers.io())
                            .doOnNext {
                                it.let {
                                    Logs.verbose("received couchbase status event: ${it::class.simpleName}")
                                }
                            }
                            .filter {
                                // Only the first event that counts as settled ends the wait:
                                // offline, failed start, a replication error, or idle for the
                                // captured database.
                                it is ReplicationState.OfflineState ||
                                        it is ReplicationState.StartFailedState ||
                                        it is ReplicationErrorEvent ||
                                        (it is ReplicationState.IdleState && it.database == currentDatabase)
                            }
                            .firstOrError()
                            .flatMapCompletable {
                                // Only idle completes; every other settled event fails with
                                // SessionRefreshException, so callers see offline or failed
                                // replication as an error.
                                if (it is ReplicationState.IdleState) {
                                    Logs.verbose("couchbase sync done")
                                    Completable.complete()
                                } else Completable.error(SessionRefreshException())
                            }
                    }
            }
        })

    override fun invalidateDataSources(): Completable {
        // checkTrace runs when this method is called, not when the returned Completable is
        // subscribed.
        checkTrace("invalidating data sources")
        return InitializerChain.chain(
            listOf(
                {
                    Completable.complete()
                }
            )
        )
    }

    /**
     * Each step is a lambda, so its Completable is built only when invoked; rxCompletable wraps
     * the suspending fetchAll as a Completable.
     */
    fun buildLogoutTasks() =
        InitializerChain.chain(
            listOf(
                { favoriteRepository.resetAll() },
                { rxCompletable { appUserRepository.fetchAll() } }
            )
        )

    override fun moveAnonymousData() =
        InitializerChain.chain(
            listOf<() -> Completable>(
                { favoriteRepository.syncFavorites() }
            )
        )

    override fun createInitialData(): Completable {
        // Defaults to false, so a fresh store imports legacy favorites on the first call.
        val initialDataCreated = sharedPreferences.preferences.getBoolean(KEY_INITIAL_DATA_CREATED, false)

        val points = mutableListOf<() -> Completable>()
        if (!initialDataCreated)
            points.add({ favoriteRepository.importLegacyFavorites() })
        // With the flag already true, the list is empty and this returns an already-completed
        // Completable. If the import fails, doOnComplete never runs, so the flag stays false and
        // the next call imports again.
        return if (points.isNotEmpty())
            InitializerChain.chain(points)
                .doOnComplete {
                    if (!initialDataCreated) sharedPreferences.put(
                        KEY_INITIAL_DATA_CREATED to true
                    )
                }
        else Completable.complete()
    }

    /**
     * With LATEST, a subscriber that falls behind receives the most recent reason and misses the
     * older ones still waiting.
     */
    override fun observeLogouts() = logoutEvents
        .toFlowable(BackpressureStrategy.LATEST)
}
