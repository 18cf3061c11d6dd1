/*
 * Reads deprecation entries from the announcements document in the no-user Couchbase Lite
 * database. It picks the entry that applies to a given app, version and moment. getDeprecations
 * converts the stored array with a Moshi list adapter. findActiveDeprecation runs on the IO
 * dispatcher and filters and ranks those entries.
 */
package announcements

import app.cache.CacheMode
import app.cache.DeprecationStatus
import com.couchbase.lite.Database
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import app.couchbase.CouchbaseRepository
import app.couchbase.UserSelector
import de.renmeno.mobile.core.announcements.deprecations.Deprecation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import org.threeten.bp.Instant

class DeprecationRepository(moshi: Moshi, private val couchbase: CouchbaseRepository) {
    /**
     * Lazy, so the database is requested only on the first read.
     */
    private val database: Database by lazy { couchbase.getDatabase(UserSelector.NoUser) }
    private val deprecationAdapter: JsonAdapter<List<Deprecation>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Deprecation::class.java))

    // A hard deprecation wins over a soft one; within each type the one with the
    // highest minimal supported version is chosen.
    suspend fun findActiveDeprecation(
        app: String,
        version: Long,
        instant: Instant
    ): DeprecationStatus = withContext(Dispatchers.IO) {
        // A missing document or array gives null, which becomes an empty list and ends in
        // NoDeprecation.
        val deferredList = async { getDeprecations().orEmpty() }.let { it.await() }
        deferredList.filter {
            // For example, version 40 matches an entry whose minimum is 42, but version 42 does
            // not.
            instant >= it.from && app == it.app && version < it.minimalSupportedVersionAndroid
        }.let {
            // listOfNotNull drops a type with no match, leaving at most two candidates. Their
            // order is what firstOrNull picks from.
            listOfNotNull(
                it.filter {
                    it.type == CacheMode.HARD
                }.maxByOrNull { it.minimalSupportedVersionAndroid },
                it.filter {
                    it.type == CacheMode.SOFT
                }.maxByOrNull { it.minimalSupportedVersionAndroid })
        }.map { dep ->
            DeprecationStatus.DeprecationFound(dep, dep.title, dep.message)
        }.firstOrNull() ?: DeprecationStatus.NoDeprecation
    }

    /**
     * Returns null when the document or its deprecations array is absent. Otherwise the array's
     * plain values go to fromJsonValue.
     */
    fun getDeprecations(): List<Deprecation>? =
        database.getDocument(ANNOUNCEMENTS_DOCUMENT_ID)?.let { doc ->
            doc.getArray(DEPRECATIONS)?.toList()
                ?.let { docList -> deprecationAdapter.fromJsonValue(docList) }
        }

    companion object {
        private const val ANNOUNCEMENTS_DOCUMENT_ID = "announcements"
        private const val DEPRECATIONS = "deprecations"
    }
}
