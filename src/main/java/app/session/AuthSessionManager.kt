package app.session

import android.content.SharedPreferences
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
    private val ownerIdSubject: io.reactivex.rxjava3.processors.BehaviorProcessor<String> = io.reactivex.rxjava3.processors.BehaviorProcessor.create()
    private val databaseSubject: io.reactivex.rxjava3.processors.BehaviorProcessor<UserSelector> = io.reactivex.rxjava3.processors.BehaviorProcessor.create()

    // Emits whether the current database is not the anonymous one
    private val isNonAnonymous by lazy { databaseStream().map { db -> db != anonymousDatabase } }

    private var addedChangesSubject: io.reactivex.rxjava3.processors.BehaviorProcessor<ReplicationState> = io.reactivex.rxjava3.processors.BehaviorProcessor.create()
    private var removedChangesSubject: io.reactivex.rxjava3.processors.BehaviorProcessor<ReplicationErrorEvent> = io.reactivex.rxjava3.processors.BehaviorProcessor.create()

    init {
        resubscribeChanges()
    }

    private fun resubscribeChanges() {
        addedDisposable?.dispose()
        removedDisposable?.dispose()
        // Replacing the subjects means a stream taken from dataEvents() or documentEvents() before
        // this call gets no events from the new subscriptions. Callers must fetch them again after
        // reset(). Errors and failed starts from before are dropped; an idle state is kept, since
        // its database stays synced (its replicator reports no idle again until it has work).
        val idle = addedChangesSubject.value as? ReplicationState.IdleState
        addedChangesSubject = io.reactivex.rxjava3.processors.BehaviorProcessor.create()
        idle?.let(addedChangesSubject::onNext)
        removedChangesSubject = io.reactivex.rxjava3.processors.BehaviorProcessor.create()

        addedDisposable = couchbase.dataEventsFlow().subscribe { addedChangesSubject.onNext(it) }
        removedDisposable = couchbase.documentEventsFlow().subscribe { removedChangesSubject.onNext(it) }
    }

    private fun refreshOwnerDatabase() {
        // A new owner lookup starts only when none is held or the held one is disposed.
        if (ownerDisposable == null || ownerDisposable?.isDisposed == true) {

            ownerDisposable = authRepository.observeAuthState()
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .flatMap { memberInfo ->
                    val member = memberInfo.value
                    val userId = member?.id
                    // With no registered user, or no id, the lookup yields an empty result, which
                    // the subscriber maps to the anonymous database.
                    if (userId != null) {
                        getOwnerIdUseCase.execute()
                            .map { ownerId -> com.google.common.base.Optional.of(userId to ownerId) }
                            .toFlowable()
                    } else {
                        null
                    }
                        ?: io.reactivex.rxjava3.core.Flowable.just(com.google.common.base.Optional.absent())
                }
                .subscribe(
                    { result ->
                        val pair = result.orNull()
                        if (pair != null) {
                            val userId = pair.first
                            val ownerId = pair.second.ownerId
                            // The owner stream receives ownerId; the database selector, like the
                            // replicator's database, is built from userId.
                            if (ownerId != null) {
                                ownerIdSubject.onNext(ownerId)
                                databaseSubject.onNext(UserSelector.SingleUser(userId))
                                // The stored value is the userId, so lastLoggedInDatabase() points
                                // at the same database. commit() writes synchronously.
                                sharedPreferences.edit().putString("user-data-last-logged-in-user", userId).commit()
                            } else {
                                // A lookup with no owner id falls back to anonymous, the same as
                                // having no user.
                                pair.second.error?.printStackTrace()
                                ownerIdSubject.onNext(anonymousUserId)
                                databaseSubject.onNext(UserSelector.SingleUser(anonymousUserId))
                            }
                        } else {
                            ownerIdSubject.onNext(anonymousUserId)
                            databaseSubject.onNext(UserSelector.SingleUser(anonymousUserId))
                        }
                    },
                    { throwable ->
                        throwable.printStackTrace()
                        // On a network error, neither subject is updated, so subscribers keep
                        // whatever they last had, or nothing. Any other error falls back to
                        // anonymous.
                        if (!throwable.isNetworkError) {
                            ownerIdSubject.onNext(anonymousUserId)
                            databaseSubject.onNext(UserSelector.SingleUser(anonymousUserId))
                        }
                    }
                )
        }
    }

    fun reset() {
        resubscribeChanges()
    }

    fun anonymousDatabase(): UserSelector = anonymousDatabase

    fun dataEvents(): io.reactivex.rxjava3.core.Flowable<ReplicationState> = addedChangesSubject.hide()

    fun documentEvents(): io.reactivex.rxjava3.core.Flowable<ReplicationErrorEvent> = removedChangesSubject.hide()

    fun databaseStream(): io.reactivex.rxjava3.core.Flowable<UserSelector> {
        // databaseStream() and ownerIdStream() start the same lookup, which feeds both subjects.
        if (!databaseSubject.hasValue()) {
            refreshOwnerDatabase()
        }
        return databaseSubject.hide()
    }

    fun ownerIdStream(): io.reactivex.rxjava3.core.Flowable<String> {
        if (!ownerIdSubject.hasValue()) {
            refreshOwnerDatabase()
        }
        return ownerIdSubject.hide()
    }

    fun lastLoggedInDatabase(): UserSelector? {
        return sharedPreferences.getString("user-data-last-logged-in-user", null)?.let(UserSelector::SingleUser)
    }

    fun isNonAnonymousStream(): io.reactivex.rxjava3.core.Flowable<Boolean> {
        return isNonAnonymous
    }

    companion object
}
