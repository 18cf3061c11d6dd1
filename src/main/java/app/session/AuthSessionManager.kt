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

    private var ownerDisposable: zr.c_2? = null
    private var addedDisposable: zr.c_2? = null
    private var removedDisposable: zr.c_2? = null
    override var disposables = zr.b_2()
        private set

    private val anonymousUserId = "ANONYMOUS"
    private val anonymousDatabase = UserSelector.SingleUser("ANONYMOUS")
    private val ownerIdSubject: ss.a_2<String> = ss.a_2.G0()
    private val databaseSubject: ss.a_2<UserSelector> = ss.a_2.G0()

    // Emits whether the current database is not the anonymous one
    private val isNonAnonymous by lazy { databaseStream().b0 { db -> db != anonymousDatabase } }

    private var addedChangesSubject: ss.a_2<ReplicationState> = ss.a_2.G0()
    private var removedChangesSubject: ss.a_2<ReplicationErrorEvent> = ss.a_2.G0()

    init {
        resubscribeChanges()
    }

    private fun resubscribeChanges() {
        addedDisposable?.b()
        removedDisposable?.b()
        // Replacing the subjects means a stream taken from dataEvents() or documentEvents() before
        // this call gets no events from the new subscriptions. Callers must fetch them again after
        // reset().
        addedChangesSubject = ss.a_2.G0()
        removedChangesSubject = ss.a_2.G0()

        addedDisposable = couchbase.dataEventsFlow.p0 { addedChangesSubject.e(it) }
        removedDisposable = couchbase.documentEventsFlow.p0 { removedChangesSubject.e(it) }
    }

    private fun refreshOwnerDatabase() {
        // A new owner lookup starts only when none is held or the held one's d() check is true.
        if (ownerDisposable == null || ownerDisposable?.d() == true) {

            ownerDisposable = authRepository.f()
                .u0(us.a_2.b())
                .M { memberInfo ->
                    val member = memberInfo.a() as RegisteredUser?
                    val userId = member?.id
                    // With no registered user, or no id, the lookup yields an empty result, which
                    // the subscriber maps to the anonymous database.
                    if (userId != null) {
                        getOwnerIdUseCase.execute()
                            .p { ownerId -> q8.f_2.e(userId to ownerId) }
                            .A()
                    } else {
                        null
                    }
                        ?: wr.h_2.a0(q8.f_2.a())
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

    fun dataEvents(): wr.h_2<ReplicationState> = addedChangesSubject.X()

    fun documentEvents(): wr.h_2<ReplicationErrorEvent> = removedChangesSubject.X()

    fun databaseStream(): wr.h_2<UserSelector> {
        // databaseStream() and ownerIdStream() start the same lookup, which feeds both subjects.
        if (!databaseSubject.J0()) {
            refreshOwnerDatabase()
        }
        return databaseSubject.X()
    }

    fun ownerIdStream(): wr.h_2<String> {
        if (!ownerIdSubject.J0()) {
            refreshOwnerDatabase()
        }
        return ownerIdSubject.X()
    }

    fun lastLoggedInDatabase(): UserSelector? {
        return sharedPreferences.getString("user-data-last-logged-in-user", null)?.let(UserSelector::SingleUser)
    }

    fun isNonAnonymousStream(): wr.h_2<Boolean> {
        return isNonAnonymous
    }

    companion object
}
