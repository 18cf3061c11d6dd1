/*
 * Stores the signed-in user's identity as one Couchbase document and keeps its document id and
 * member id in private SharedPreferences. Two BehaviorSubjects publish the current identity.
 * saveIdentity serializes the model with Moshi, adds the card images and a type marker, and merges
 * the result into the document. It then reads the document back, records both ids and pushes the
 * new state to both subjects. deleteUser first arms a one-shot listener for the next replication
 * stop, and then clears the document and the ids.
 */
package app.login4

import android.content.Context
import android.graphics.BitmapFactory
import de.renmeno.mobile.logincomponent.business.auth.IdentityModelResponse
import app.auth3.RegisteredUser
import app.auth3.toRegisteredUser
import app.couchbase.CouchbaseRepository
import app.couchbase.ReplicationState
import app.couchbase.SessionState
import app.couchbase.UserSelector
import app.ext.checkMessage
import app.ext.checkNotice
import app.ext.checkTrace
import app.ext.computationToMainObservable
import app.ext.ioToMainFlowable
import com.couchbase.lite.Blob
import com.couchbase.lite.CouchbaseLiteException
import com.google.common.base.Optional
import account.BlobPair
import com.squareup.moshi.Moshi
import member.MemberInfo
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

class IdentityRepository(

    private val couchbase: CouchbaseRepository,

    moshi: Moshi,

    context: Context
) {

    companion object {

        const val SHARED_PREFERENCES_NAME = "USER_DATA_ID"

        const val SHARED_PREFERENCES_KEY_NAME = "USER_DATA_ID_KEY"

        private const val USER_DATA_MEMBER_ID = "USER_DATA_ADAC_ID"

        const val USER_TYPE_VALUE = "current_user_view"

        const val USER_TYPE_ATTRIBUTE = "type"

        const val DATA_MATRIX_ATTRIBUTE = "data_matrix.png"

        const val DATA_BAR_ATTRIBUTE = "data_bar.png"
    }

    /**
     * Holds the single pending replication-stop listener; each call to startReplicationListener
     * replaces it.
     */
    private var replicationSubscription: Disposable = Disposable.empty()

    /**
     * Created with an empty MemberInfo, so every subscriber receives a value at once.
     */
    private val identityRelay = io.reactivex.rxjava3.subjects.BehaviorSubject.createDefault(MemberInfo<IdentityModelResponse>())

    private val membershipRelay = io.reactivex.rxjava3.subjects.BehaviorSubject.createDefault(MemberInfo<RegisteredUser>())

    private val identityAdapter = moshi.adapter(IdentityModelResponse::class.java)

    private val replicationStarted = AtomicBoolean(false)

    /**
     * Makes sure identityFlow seeds membershipRelay from storage on its first call only.
     */
    private val emittedInitial = AtomicBoolean(false)

    private val preferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)

    private fun startReplicationListener() {
        // The member id is captured now because deleteCurrentUser clears it from preferences;
        // reading it later would give null.
        val idForDeletion = getUserMemberId()
        replicationSubscription.dispose()
        // firstOrError reacts to the first StoppedState event only, so each listener handles
        // exactly one stop.
        replicationSubscription = couchbase.dataEventsFlow()
                .ofType(ReplicationState.StoppedState::class.java)
                .ioToMainFlowable()
            .firstOrError()
            .subscribe({ event ->
                handleReplicationStopped(event, idForDeletion)
            }, { e ->
                checkNotice("Error while receiving replication stopped event $e")
            })
    }

    private fun handleReplicationStopped(
        event: ReplicationState.StoppedState, idForDeletion: String?,
        retry: Boolean = true
    ) {
        val database = event.database
        // Only a SingleUser selector carries a user id; any other selector gives null, and nothing
        // is deleted.
        val selectedUserId = if (database is UserSelector.SingleUser) database.userId else null
        try {
            checkNotice("Replication stopped ${event.reason}")
            // The database is deleted only when the stop reason is LOGOUT and the database belongs
            // to the member being removed.
            if (event.reason == SessionState.LOGOUT) {
                if (selectedUserId != null && selectedUserId == idForDeletion) {
                    couchbase.deleteDatabase(event.database)
                }
            }
        } catch (e: CouchbaseLiteException) {
            checkNotice("Error deleting db, will retry: $retry")
            // The rescheduled call passes retry = false, so deletion is tried at most twice, five
            // seconds apart; if the second try fails, that failure is only logged.
            if (retry) {
                Completable.fromAction {
                        handleReplicationStopped(event, idForDeletion, false)
                    }.delaySubscription(5, TimeUnit.SECONDS)
                .computationToMainObservable().onErrorComplete().subscribe()
            }
        }
    }

    @Synchronized
    fun deleteCurrentUser(): Boolean {
        val documentId = getUserId()
        checkMessage("[NORVO_LOGIN_DEBUG] Delete ID= ${getUserMemberId()}")
        // A null or empty stored id means there is no current user; the method returns false and
        // leaves the subjects untouched.
        if (!documentId.isNullOrEmpty()) {
            couchbase.deleteDocument(UserSelector.AllUsers, documentId)
            setUserId(null)
            saveUserMemberId(null)
            identityRelay.onNext(MemberInfo())
            membershipRelay.onNext(MemberInfo())
            return true
        }
        return false
    }

    fun deleteUser(): Completable {
        startReplicationListener()
        // The listener is armed as soon as deleteUser is called, but the deletion itself runs only
        // when the returned Completable is subscribed.
        return Completable.fromAction { deleteCurrentUser() }
    }

    fun getUserMemberId(): String? {
        return preferences.getString(
            USER_DATA_MEMBER_ID,
            null
        ).apply { checkMessage("[NORVO_LOGIN_DEBUG] getUserNorvoId returns $this") }
    }

    fun getUserId(): String? {
        return preferences.getString(SHARED_PREFERENCES_KEY_NAME, null)
    }

    @Synchronized
    fun loadIdentityModel(): RegisteredUser? {
        // The result is null when no document id is stored, when the document is missing, or when
        // toRegisteredUser gives null.
        val ret = getUserId()?.let {
            couchbase.getDocument2(UserSelector.AllUsers, it)?.let { doc ->
                val data = doc.properties
                val identity = identityAdapter.fromJsonValue(data)
                checkTrace("Norvo registered login properties $identity")
                toRegisteredUser(identity)?.run {
                    // A missing or non-Blob attachment gives a null stream, and no bitmap.
                    val dataBar = data[IdentityRepository.DATA_BAR_ATTRIBUTE] as? Blob
                    val dataMatrix = data[IdentityRepository.DATA_MATRIX_ATTRIBUTE] as? Blob
                    copy(
                        dataBar = dataBar?.contentStream?.use(BitmapFactory::decodeStream),
                        dataMatrix = dataMatrix?.contentStream?.use(BitmapFactory::decodeStream)
                    )
                }
            }
        }
        return ret
    }

    fun identityFlow(): Flowable<MemberInfo<RegisteredUser>> {
        // getAndSet lets only the first caller load from storage; later callers share the relay's
        // latest value.
        if (!emittedInitial.getAndSet(true)) {
            membershipRelay.onNext(
                MemberInfo(loadIdentityModel())
            )
        }
        // LATEST keeps only the newest pending value for slow consumers, and distinctUntilChanged
        // drops a value that equals the one before it.
        return membershipRelay.toFlowable(io.reactivex.rxjava3.core.BackpressureStrategy.LATEST).distinctUntilChanged()
    }

    @Synchronized
    fun saveIdentity(identityModel: IdentityModelResponse, membershipCardDataOptional: Optional<BlobPair>): IdentityModelResponse {
        val serializable = (identityAdapter.toJsonValue(identityModel) as Map<String, Any>).toMutableMap()
        checkMessage("[NORVO_LOGIN_DEBUG] Save Triggered for ID= ${identityModel.id}")
        membershipCardDataOptional.orNull()?.let {
            serializable[IdentityRepository.DATA_BAR_ATTRIBUTE] = it.dataBar
            serializable[IdentityRepository.DATA_MATRIX_ATTRIBUTE] = it.dataMatrix
        }
        serializable[IdentityRepository.USER_TYPE_ATTRIBUTE] = IdentityRepository.USER_TYPE_VALUE
        // The id is null on the first save; saveDocument returns the id it used, and the document
        // is then read back through that id.
        val documentId = getUserId()
        checkMessage("[NORVO_LOGIN_DEBUG] Save is using cached ID= ${getUserMemberId()}")
        val newId = couchbase.saveDocument(UserSelector.AllUsers, documentId, serializable, merge = true)
        val doc = couchbase.getDocument2(UserSelector.AllUsers, newId)
        // If the document cannot be read back, an empty model is used, and its docId is stored in
        // preferences.
        val savedModel = identityAdapter.fromJsonValue(doc?.properties) ?: IdentityModelResponse()
        setUserId(savedModel.docId)
        saveUserMemberId(identityModel.id)
        identityRelay.onNext(
            MemberInfo(savedModel.copy())
        )
        // The model is reloaded from storage, so the relay's value includes the bitmaps decoded
        // from the saved blobs.
        membershipRelay.onNext(
            MemberInfo(loadIdentityModel())
        )
        checkMessage("Current user persisted: $savedModel")
        return savedModel
    }

    /**
     * apply updates the in-memory preferences at once and writes to disk in the background;
     * passing null removes the key.
     */
    fun setUserId(documentId: String?) {
        preferences
            .edit()
            .putString(SHARED_PREFERENCES_KEY_NAME, documentId).apply()
    }

    fun saveUserMemberId(memberId: String?) {
        checkMessage("[NORVO_LOGIN_DEBUG] saveUserNorvoId $memberId")
        preferences
            .edit()
            .putString(USER_DATA_MEMBER_ID, memberId).apply()
    }
}
