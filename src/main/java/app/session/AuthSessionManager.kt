package app.session

import android.content.SharedPreferences
import app.auth3.RegisteredUser
import app.couchbase.CouchbaseRepository
import app.couchbase.ReplicationErrorEvent
import app.couchbase.ReplicationState
import app.couchbase.UserSelector
import app.login4.AuthRepository
import app.reactive.RxBinder
import app.utils.isNetworkError
import couchbase.GetOwnerIdUseCase

/**
 * Handles active auth session state and maintains observable streams for the current user database.
 */
class AuthSessionManager(
    private val getOwnerIdUseCase: GetOwnerIdUseCase,
    private val authRepository: AuthRepository,
    private val sharedPreferences: SharedPreferences,
    private val couchbase: CouchbaseRepository
) : RxBinder {

    private var ownerDisposable: io.reactivex.rxjava3.disposables.Disposable? = null
    private var addedDisposable: io.reactivex.rxjava3.disposables.Disposable? = null
    private var removedDisposable: io.reactivex.rxjava3.disposables.Disposable? = null
    override var disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()
        private set

    private val anonymousUserId = "ANONYMOUS"
    private val anonymousDatabase = UserSelector.SingleUser("ANONYMOUS")
    private val ownerIdSubject: io.reactivex.rxjava3.subjects.BehaviorSubject<String> = io.reactivex.rxjava3.subjects.BehaviorSubject.create()
    private val databaseSubject: io.reactivex.rxjava3.subjects.BehaviorSubject<UserSelector> = io.reactivex.rxjava3.subjects.BehaviorSubject.create()

    // Emits whether the current database is not the anonymous one
    private val isNonAnonymous by lazy { databaseStream().b0 { db -> db != anonymousDatabase } }

    private var addedChangesSubject: io.reactivex.rxjava3.subjects.BehaviorSubject<ReplicationState> = io.reactivex.rxjava3.subjects.BehaviorSubject.create()
    private var removedChangesSubject: io.reactivex.rxjava3.subjects.BehaviorSubject<ReplicationErrorEvent> = io.reactivex.rxjava3.subjects.BehaviorSubject.create()

    init {
        resubscribeChanges()
    }

    private fun resubscribeChanges() {
        addedDisposable?.b()
        removedDisposable?.b()
        // Replacing the subjects means a stream taken from dataEvents() or documentEvents() before
        // this call gets no events from the new subscriptions. Callers must fetch them again after
        // reset().
        addedChangesSubject = io.reactivex.rxjava3.subjects.BehaviorSubject.create()
        removedChangesSubject = io.reactivex.rxjava3.subjects.BehaviorSubject.create()

        addedDisposable = couchbase.dataEventsFlow.p0 { addedChangesSubject.e(it) }
        removedDisposable = couchbase.documentEventsFlow.p0 { removedChangesSubject.e(it) }
    }

    private fun refreshOwnerDatabase() {
        // A new owner lookup starts only when none is held or the held one's d() check is true.
        if (ownerDisposable == null || ownerDisposable?.d() == true) {

            ownerDisposable = authRepository.f()
                .u0(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .M { memberInfo ->
                    val member = memberInfo.a() as RegisteredUser?
                    val userId = member?.id
                    // With no registered user, or no id, the lookup yields an empty result, which
                    // the subscriber maps to the anonymous database.
                    if (userId != null) {
                        getOwnerIdUseCase.execute()
                            .p { ownerId -> com.google.common.base.Optional.of(userId to ownerId) }
                            .A()
                    } else {
                        null
                    }
                        ?: io.reactivex.rxjava3.core.Flowable.a0(com.google.common.base.Optional.absent())
                }
                .q0(
                    { result ->
                        val pair = result.g()
                        if (pair != null) {
                            val userId = pair.first
                            val ownerId = pair.second.ownerId
                            // The owner stream receives ownerId, but the database selector is
                            // built from userId.
                            if (ownerId != null) {
                                ownerIdSubject.e(ownerId)
                                databaseSubject.e(UserSelector.SingleUser(userId))
                                // The stored value is the ownerId, so lastLoggedInDatabase()
                                // builds its selector from the owner id rather than the user id.
                                // commit() writes synchronously.
                                sharedPreferences.edit().putString("user-data-last-logged-in-user", ownerId).commit()
                            } else {
                                // A lookup with no owner id falls back to anonymous, the same as
                                // having no user.
                                pair.second.error?.printStackTrace()
                                ownerIdSubject.e(anonymousUserId)
                                databaseSubject.e(UserSelector.SingleUser(anonymousUserId))
                            }
                        } else {
                            ownerIdSubject.e(anonymousUserId)
                            databaseSubject.e(UserSelector.SingleUser(anonymousUserId))
                        }
                    },
                    { throwable ->
                        throwable.printStackTrace()
                        // On a network error, neither subject is updated, so subscribers keep
                        // whatever they last had, or nothing. Any other error falls back to
                        // anonymous.
                        if (!throwable.isNetworkError()) {
                            ownerIdSubject.e(anonymousUserId)
                            databaseSubject.e(UserSelector.SingleUser(anonymousUserId))
                        }
                    }
                )
        }
    }

    fun reset() {
        resubscribeChanges()
    }

    fun anonymousDatabase(): UserSelector = anonymousDatabase

    fun dataEvents(): io.reactivex.rxjava3.core.Flowable<ReplicationState> = addedChangesSubject.X()

    fun documentEvents(): io.reactivex.rxjava3.core.Flowable<ReplicationErrorEvent> = removedChangesSubject.X()

    fun databaseStream(): io.reactivex.rxjava3.core.Flowable<UserSelector> {
        // databaseStream() and ownerIdStream() start the same lookup, which feeds both subjects.
        if (!databaseSubject.J0()) {
            refreshOwnerDatabase()
        }
        return databaseSubject.X()
    }

    fun ownerIdStream(): io.reactivex.rxjava3.core.Flowable<String> {
        if (!ownerIdSubject.J0()) {
            refreshOwnerDatabase()
        }
        return ownerIdSubject.X()
    }

    fun lastLoggedInDatabase(): UserSelector? {
        return sharedPreferences.getString("user-data-last-logged-in-user", null)?.let(UserSelector::SingleUser)
    }

    fun isNonAnonymousStream(): io.reactivex.rxjava3.core.Flowable<Boolean> {
        return isNonAnonymous
    }

    companion object
}
