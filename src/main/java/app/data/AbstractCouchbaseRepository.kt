/*
 * Stores and reads one document type per user database in Couchbase, converting documents to
 * entities with a Moshi adapter and checking them with a validator the subclass supplies. The
 * target database comes from the session manager. One-shot calls block for its first value, while
 * documentStream switches to each new database it emits. Writes stamp the current owner id,
 * validate, save, then read the document back so the caller receives what was stored.
 */
package app.data

import app.couchbase.CouchbaseRepository
import app.couchbase.Document2
import app.couchbase.UserSelector
import app.schema.JsonValidationResult
import app.session.AuthSessionManager
import app.utils.getMessageOrNull
import com.squareup.moshi.JsonAdapter
import logging2.Logs
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.Completable

/**
 * Base repository providing common CRUD logic for Couchbase storage.
 */
abstract class AbstractCouchbaseRepository<T : Labelled>(
    private val couchbase: CouchbaseRepository,
    protected val databaseManager: AuthSessionManager
) {

    abstract val documentType: String
    abstract val jsonMapper: JsonAdapter<T>
    /**
     * Used both to skip bad documents on read and to gate saves; createOrUpdate unwraps the
     * exception with !! on an invalid result.
     */
    abstract fun validateFields(doc: Map<String, Any?>): JsonValidationResult
    open fun withPlatformUpdate(entity: T): T = entity

    /**
     * Each access calls the session manager, which starts an owner lookup if no database has been
     * emitted yet.
     */
    private val currentUserStream get() = databaseManager.databaseStream()
    private val ownerIdStream get() = databaseManager.ownerIdStream()

    // Documents failing validation are skipped
    private fun deserializeAll(docs: List<Document2>): List<T> =
        if (docs.isEmpty()) {
            emptyList()
        } else {
            docs.mapNotNull { doc ->
                val validationResult = validateFields(doc.properties)
                if (validationResult.valid) {
                    // A null parse result is dropped by mapNotNull just like an invalid document.
                    jsonMapper.fromJsonValue(doc.properties)
                } else {
                    validationResult.exception?.original?.printStackTrace()
                    null
                }
            }
        }

    /**
     * Every read of this property builds a new stream.
     */
    val documentStream: Flowable<List<T>>
        get() = getFromDatabase()

    fun getRawDocuments(): Single<List<String>> {
        return getRawFromDatabase()
    }

    fun getDocuments(database: UserSelector?): List<T> {
        // blockingFirst blocks the calling thread until a database has been emitted.
        val userSelector = database ?: currentUserStream.blockingFirst()
        val docs = couchbase.queryDocuments(userSelector, documentType)
        return deserializeAll(docs)
    }

    /**
     * The body runs only on subscription; creating the Completable deletes nothing.
     */
    fun delete(data: T): Completable = Completable.create { emitter ->
        val id = data.label
        val userSelector = currentUserStream.blockingFirst()
        couchbase.deleteDocument(userSelector, id)
        emitter.onComplete()
    }

    fun createOrUpdate(data: T): Single<T> = Single.create { emitter ->
        val userSelector = currentUserStream.blockingFirst()
        // withPlatformUpdate is applied only when a document with this label already exists. New data is
        // saved exactly as given.
        val preparedData = if (couchbase.getDocument2(userSelector, data.label) != null) {
            withPlatformUpdate(data)
        } else {
            data
        }
        // The cast requires the adapter to produce a JSON object. Any existing "owner" entry is
        // replaced with the current owner id before validation.
        val propertyMap = (jsonMapper.toJsonValue(preparedData) as MutableMap<String, Any>)
            .also { it.put("owner", ownerIdStream.blockingFirst()) }
        Logs.debug("creating/updating document ${preparedData.label} of $documentType for user: ${propertyMap["owner"]}")
        val validationResult = validateFields(propertyMap)
        if (validationResult.valid) {
            val id = couchbase.saveDocument(userSelector, preparedData.label, propertyMap, syncNow = true)
            // The result is re-read by the id saveDocument returns. A missing document or a null
            // parse ends in DataLoadException.
            val jsonData = jsonMapper.fromJsonValue(couchbase.getDocument2(userSelector, id)?.properties)
            if (jsonData != null) {
                emitter.onSuccess(jsonData)
            } else {
                emitter.onError(DataLoadException())
            }
        } else {
            emitter.onError(validationResult.exception!!)
        }
    }

    protected fun clearDatabase(database: UserSelector): Completable = Completable.create { emitter ->
        Logs.debug("clearing couchbase data of $documentType")
        val docs = couchbase.queryDocuments(database, documentType)
        if (docs.isEmpty()) {
            Logs.debug("documents of $documentType for ${database.getMessageOrNull()} are already empty, no need to clear")
        } else {
            // Deletion happens one document at a time by id.
            docs.forEach { couchbase.deleteDocument(database, it.id) }
            Logs.debug("successfully cleared documents of $documentType for ${database.getMessageOrNull()}")
        }
        emitter.onComplete()
    }

    fun clearAll(): Completable {
        // Only the database current at subscription is cleared, because firstOrError takes a
        // single selector.
        return currentUserStream
            .firstOrError()
            .flatMapCompletable { database ->
                Logs.debug("clearing all documents of $documentType for ${database.getMessageOrNull()}")
                clearDatabase(database)
            }
    }

    private fun getFromDatabase(database: UserSelector? = null): Flowable<List<T>> {
        return if (database != null) {
            // The snapshot queried here is emitted first through startWithItem, so subscribers get
            // data before any change event. distinctUntilChanged then drops lists equal to the
            // previous one.
            val currentDocuments = couchbase.queryDocuments(database, documentType)
            couchbase.observeDocuments(database, documentType)
                .map { docs -> deserializeAll(docs) }
                .startWithItem(deserializeAll(currentDocuments))
                .distinctUntilChanged()
        } else {
            // switchMap stops observing the old database whenever a new selector is emitted.
            currentUserStream.switchMap { newUserSelector ->
                getFromDatabase(newUserSelector)
            }
        }
    }

    private fun getRawFromDatabase(database: UserSelector? = null): Single<List<String>> {
        return if (database != null) {
            Single.just(
                deserializeAll(couchbase.queryDocuments(database, documentType)).map { entity ->
                    jsonMapper.toJson(entity)
                }
            )
        } else {
            // firstOrError turns the switched stream into a single result for whichever database
            // is emitted first.
            currentUserStream.switchMap { newUserSelector ->
                getRawFromDatabase(newUserSelector).toFlowable()
            }.firstOrError()
        }
    }
}
