package app.couchbase

import app.migration.CouchbaseMigrator
import com.couchbase.lite.Blob
import com.couchbase.lite.BuilderQuery
import com.couchbase.lite.DataSource
import com.couchbase.lite.Database
import com.couchbase.lite.Dictionary
import com.couchbase.lite.Expression
import com.couchbase.lite.GroupBy
import com.couchbase.lite.ListenerToken
import com.couchbase.lite.Meta
import com.couchbase.lite.MutableDocument
import com.couchbase.lite.Query
import com.couchbase.lite.QueryBuilder
import com.couchbase.lite.QueryChange
import com.couchbase.lite.ResultSet
import com.couchbase.lite.SelectResult
import com.squareup.moshi.Moshi
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.FlowableEmitter
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * Repository for Couchbase Lite documents stored in the shared databases or in per-user databases.
 *
 * @param couchbase provides the shared databases
 * @param userDataCouchbase provides the per-user databases
 * @param moshi JSON adapter for domain types in [getDocumentAs]
 * @param openLiveQueryRepository tracks open live queries
 */
class CouchbaseRepository(
    couchbase: DatabaseManager,
    userDataCouchbase: UserDatabaseManager,
    moshi: Moshi,
    schemaMigrator: CouchbaseMigrator,
    openLiveQueryRepository: LiveQueryRegistry
) {

    private val databases = couchbase
    private val userDatabases = userDataCouchbase
    private val moshi = moshi
    private val schemaMigrator = schemaMigrator
    private val liveQueryRepository = openLiveQueryRepository
    private val documentEvents = PublishSubject.create<ReplicationErrorEvent>()
    private val dataEvents = PublishSubject.create<ReplicationState>()

    /**
     * Resolve which [Database] to read/write for [database].
     */
    private fun resolveDatabase(database: UserSelector): Database {
        return when (database) {
            is UserSelector.SingleUser -> userDatabases.getDatabase(database.userId)
            is UserSelector.AllUsers -> databases.syncDatabase
            is UserSelector.NoUser -> databases.lazyDatabase
        }
    }

    /**
     * Build a [Document2] from raw [properties] and the optional `_attachments` [attachments] dictionary.
     *
     * ## Attachment detection
     *   1. Scan top-level [properties] for [Blob] values.
     *   2. Scan the `_attachments` [Dictionary] when present.
     *
     * Blobs found among the top-level properties win over entries of the same name in `_attachments`.
     */
    private fun buildDocumentData(
        id: String,
        sequence: Long,
        properties: Map<String, Any?>,
        attachments: Dictionary?
    ): Document2 {
        val attachmentsFromProperties = properties.filterValues { it is Blob }.map { (key, value) ->
            toAttachmentInfo(key, value as Blob)
        }.associateBy { it.name }
        // Only `_attachments` entries that hold a blob are kept; other values are dropped, and a
        // null dictionary yields an empty map.
        val attachmentsFrom_Attachments = attachments?.keys?.map {
            Pair(it, attachments.getBlob(it))
        }?.mapNotNull {
            val blob = it.second
            if (blob != null) it.first to blob else null
        }?.map {
            toAttachmentInfo(it.first, it.second)
        }?.associateBy { it.name }
            ?: mapOf()

        // Map addition keeps the right-hand value on duplicate keys, so a top-level blob replaces
        // an `_attachments` entry of the same name.
        val attachmentMapResult = (attachmentsFrom_Attachments + attachmentsFromProperties)

        return Document2(
            id = id,
            sequence = sequence,
            properties = properties,
            filesMap = attachmentMapResult
        )
    }

    private fun toAttachmentInfo(name: String, blob: Blob) = Attachment(
        digest = blob.digest().orEmpty(),
        name = name,
        origAttachment = blob
    )

    /**
     * Create or update a document in [database].
     *
     * - [docId] null → [MutableDocument] with SDK-generated id.
     * - [docId] set → load existing or create document with **explicit id**.
     * - [merge] false → clear all properties before writing; true → keys absent from [properties] keep their stored values.
     * - [syncNow] asks for the change to be pushed at once; the replicator here runs continuously, so it is pushed with it.
     */
    fun saveDocument(
        database: UserSelector,
        docId: String?,
        properties: Map<String, Any?>,
        merge: Boolean = false,
        syncNow: Boolean = false
    ): String {
        val database = resolveDatabase(database)
        val doc = if (docId == null) {
            MutableDocument()
        } else {
            // An existing document is loaded so that keys absent from properties keep their stored
            // values when merge is true.
            database.getDocument(docId)?.toMutable() ?: MutableDocument(docId)
        }

        if (!merge) {
            doc.keys.forEach {
                doc.remove(it)
            }
        }

        // The result is a new map, so later changes to properties do not reach the document.
        doc.setData(doc.toMap() + properties)
        database.save(doc)
        // With a null docId this is the id the SDK generated for the new document.
        return doc.id
    }

    /**
     * Destroy a database completely:
     *   1. Remove live query tracking for this scope
     *   2. Delete and close the database
     *   3. For [UserSelector.SingleUser], also remove its files and key via [UserDatabaseManager.deleteUserDatabase]
     */
    fun deleteDatabase(database: UserSelector) {
        // Tracking for this selector is removed before the database is deleted and closed.
        liveQueryRepository.removeDatabase(database)
        resolveDatabase(database).apply {
            delete()
            close()
        }

        // This also drops the cached handle, so the next getDatabase for this user opens a new
        // database.
        if (database is UserSelector.SingleUser) userDatabases.deleteUserDatabase(database.userId)
    }

    /**
     * Hard-delete one document by id. No-op if id missing (document already gone).
     */
    fun deleteDocument(
        database: UserSelector,
        docId: String
    ) {
        val database = resolveDatabase(database)
        database.getDocument(docId)?.let { database.delete(it) }
    }

    /** Publish [event] to subscribers of [documentEventsFlow]. */
    fun emitDocumentEvent(event: ReplicationErrorEvent) {
        documentEvents.onNext(event)
    }

    /** Publish [event] to subscribers of [dataEventsFlow]. */
    fun emitDataEvent(event: ReplicationState) {
        dataEvents.onNext(event)
    }

    /** Expose the raw database handle for SDK operations not wrapped here. */
    fun getDatabase(type: UserSelector): Database {
        return resolveDatabase(type)
    }

    /**
     * Fetch one document as [Document2] with its properties (plus `id` and `rev`) and attachment metadata.
     */
    fun getDocument2(database: UserSelector, id: String): Document2? {
        val document = resolveDatabase(database).getDocument(id) ?: return null
        return buildDocumentData(
            id,
            document.sequence,
            document.toMap() + listOf(
                "id" to id,
                "rev" to (document.revisionID.orEmpty())
            ),
            document.getDictionary("_attachments")
        )
    }

    /**
     * Fetch document and map into a domain model via [Moshi].
     *
     * Uses [Document2.properties] (includes `id`/`rev`). A missing document passes null to the adapter.
     */
    fun getDocumentAs(
        db: UserSelector,
        docId: String,
        clazz: Class<*>
    ): Any? {
        val adapter = moshi.adapter(clazz)
        val document = getDocument2(db, docId)
        // A missing document passes null here, so the result for an unknown id depends on how the
        // adapter reads null.
        return adapter.fromJsonValue(document?.properties)
    }

    /**
     * One-shot query — execute the query and map the [ResultSet] to a [Document2] list.
     *
     * @param type required value of the `type` property
     * @param selectResult optional extra [SelectResult] beyond `*` + sequence + id
     * @param queryExpression optional WHERE clause ANDed with type match
     * @param groupByExpressions optional GROUP BY columns
     */
    fun queryDocuments(
        database: UserSelector,
        type: String,
        selectResult: Array<SelectResult> = arrayOf(),
        queryExpression: Expression? = null,
        groupByExpressions: Array<Expression> = arrayOf(),
    ): List<Document2> {
        val (db, query) = buildQuery(
            database = database,
            type = type,
            expression = queryExpression,
            results = selectResult,
            expressions = groupByExpressions
        )

        val resultSet = query.execute()
        return mapResults(resultSet, db)
    }

    /**
     * Live query — returns a [Flowable] that re-emits on every matching database change.
     *
     * Flow:
     *   1. Build [Query] via [buildQuery]
     *   2. Register [ListenerToken] → map [QueryChange.getResults] to [Document2]
     *   3. Track listener in [LiveQueryRepository]
     *   4. On [Flowable] cancel: unregister the listener from [LiveQueryRepository]
     *
     * [BackpressureStrategy.LATEST] — drop intermediate emissions if the subscriber falls behind.
     */
    fun observeDocuments(
        database: UserSelector,
        type: String,
        selectResult: Array<SelectResult> = arrayOf(),
        queryExpression: Expression? = null,
        groupByExpressions: Array<Expression> = arrayOf(),
    ): Flowable<List<Document2>> {
        // Each subscription builds its own query and registers its own change listener.
        return Flowable.create({ emitter: FlowableEmitter<List<Document2>> ->
            subscribeQuery(database, type, queryExpression, selectResult, groupByExpressions, emitter)
        }, BackpressureStrategy.LATEST)
    }

    /**
     * Subscribe to events published via [emitDocumentEvent].
     */
    fun documentEventsFlow(): Flowable<ReplicationErrorEvent> {
        // PublishSubject does not replay, so subscribers only see events emitted after they
        // subscribe.
        return documentEvents.toFlowable(BackpressureStrategy.LATEST)
    }

    /**
     * Subscribe to events published via [emitDataEvent].
     */
    fun dataEventsFlow(): Flowable<ReplicationState> {
        return dataEvents.toFlowable(BackpressureStrategy.LATEST)
    }

    /**
     * Get a blob attachment from the default app database.
     *
     * Checks a top-level blob property first, then `_attachments` dictionary entries.
     */
    fun getAttachment(
        documentId: String,
        attachmentId: String
    ): Attachment? {
        val doc = databases.lazyDatabase.getDocument(documentId) ?: return null
        // Always reads the NoUser database. A top-level blob is preferred over an `_attachments`
        // entry of the same name.
        val blob = doc.getBlob(attachmentId) ?: doc.getDictionary("_attachments")?.getBlob(attachmentId) ?: return null
        return Attachment(
            digest = blob.digest().orEmpty(),
            name = attachmentId,
            origAttachment = blob
        )
    }

    /**
     * Internal live-query subscription — wires [ListenerToken] + [Query] lifecycle to the emitter.
     *
     * On change: map results → `emitter.onNext(list)`.
     * On cancel: unregister the listener from [LiveQueryRepository].
     */
    private fun subscribeQuery(
        database: UserSelector,
        type: String,
        queryExpression: Expression?,
        selectResult: Array<SelectResult>,
        groupByExpressions: Array<Expression>,
        emitter: FlowableEmitter<List<Document2>>
    ) {
        val (db, query) = buildQuery(
            database = database,
            type = type,
            expression = queryExpression,
            results = selectResult,
            expressions = groupByExpressions
        )

        // Add listener for changes
        val listenerToken = query.addChangeListener { change: QueryChange ->
            emitQueryChange(emitter, db, change)
        }

        // Track live query for cleanup
        liveQueryRepository.addListener(database, query, listenerToken, emitter)

        // Cancelling the Flowable removes the listener through LiveQueryRepository, which received
        // the token when it was tracked.
        emitter.setCancellable {
            removeQueryListener(
                database = database,
                query = query,
                listenerToken = listenerToken
            )
        }
    }

    private fun emitQueryChange(
        emitter: FlowableEmitter<List<Document2>>,
        database: Database,
        change: QueryChange
    ) {
        // A change can arrive after cancellation, so nothing is emitted once the emitter is
        // cancelled.
        if (emitter.isCancelled) return
        change.error?.let { emitter.onError(it); return }
        emitter.onNext(mapResults(change.results, database))
    }

    private fun removeQueryListener(
        database: UserSelector,
        query: Query,
        listenerToken: ListenerToken
    ) {
        liveQueryRepository.removeListener(
            database = database,
            query = query,
            token = listenerToken
        )
    }

    /**
     * Convert Couchbase [ResultSet] rows into [Document2] instances.
     *
     * Row shape (from [buildQuery] SELECT *): root `id`, `sequence`, plus a nested dict named after
     * `database.name` holding the document properties.
     *
     * Steps:
     * 1. Read `id` at row root; rows without it are skipped.
     * 2. Merge row root map + nested properties — nested wins on conflicts.
     * 3. Strip the `database.name` key.
     * 4. Pull `sequence` long from row.
     * 5. Build [Document2] via [buildDocumentData] with blob attachments.
     */
    private fun mapResults(
        resultSet: ResultSet?,
        database: Database
    ) = resultSet?.allResults()?.mapNotNull { result ->
        result.getString("id")?.let {
            // The `id` read above is written back, so it is present even if the row map lacked it
            // as a string.
            val props = result.toMap() + ("id" to it)
            val components = result.getDictionary(database.name)
            val propsExtra = components?.toMap().orEmpty()
            // Example with database name "app": row {app: {type: "note", title: "t"}, sequence: 7,
            // id: "n1"} becomes {sequence: 7, id: "n1", type: "note", title: "t"}. A nested key
            // replaces a root key of the same name.
            val resolvedProps = props + propsExtra - database.name
            buildDocumentData(
                id = it,
                sequence = result.getLong("sequence"),
                properties = resolvedProps,
                attachments = components?.getDictionary("_attachments") ?: result.getDictionary("_attachments")
            )
        }
    }.orEmpty()

    /**
     * Build SELECT query targeting [database] with mandatory `type = '<type>'` predicate.
     *
     * Result shape: `SELECT *, sequence, id` — star first so the nested database-name dict appears in the row map.
     *
     * Optional [expression] ANDed into WHERE. Non-empty [expressions] add a GROUP BY clause.
     *
     * @return Pair(resolvedDatabase, builtQuery) — database needed for [Database.getName] parsing in mapResults
     */
    private fun buildQuery(
        database: UserSelector,
        type: String,
        expression: Expression?,
        results: Array<SelectResult>,
        expressions: Array<Expression>,
    ): Pair<Database, Query> {
        val database = resolveDatabase(database)
        var rootExpression: Expression = Expression.property("type").equalTo(Expression.string(type))

        expression?.let {
            // `and` returns a new expression rather than changing rootExpression, so the result is
            // assigned back.
            rootExpression.and(it)?.let { combined -> rootExpression = combined }
        }

        // Selecting all properties first makes the properties appear as a nested dictionary named
        // after the database, which mapResults unpacks.
        val where = QueryBuilder
            .select(
                SelectResult.all(),
                SelectResult.expression(Meta.sequence),
                SelectResult.expression(Meta.id),
                *results
            )
            .from(DataSource.database(database))
            .where(rootExpression)
        val queryDb: BuilderQuery = where

        // An empty array means no GROUP BY clause is added.
        val groupBy: GroupBy? = expressions.takeIf { it.isNotEmpty() }?.let {
            where.groupBy(*it)
        }
        // Returns the grouped query when group-by expressions were given, otherwise the filtered
        // query.
        return Pair(database, groupBy ?: queryDb)
    }

    companion object
}
