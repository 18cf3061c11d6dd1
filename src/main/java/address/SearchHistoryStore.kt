/*
 * Keeps the user's recent search results as database documents and reads them back as a
 * newest-first list. `save` turns a `SearchHistoryResult` into a JSON map with Moshi and stores it
 * under the feature id. `loadHistory` queries all documents of the search result type and rebuilds
 * the features. Documents that fail to parse are deleted, and entries past the size limit are
 * removed from storage. The caller's distance base is attached to each returned item.
 */
package address

import app.couchbase.CouchbaseRepository
import app.couchbase.UserSelector
import app.ext.checkNotice
import de.renmeno.mobile.geocodingcomponent.business.Feature
import de.renmeno.mobile.navigation_shared.logic.search.SearchHistoryResult
import de.renmeno.mobile.navigation_shared.net.adapters.BboxJsonAdapter
import de.renmeno.mobile.navigation_shared.net.adapters.CoreBboxJsonAdapter
import de.renmeno.mobile.navigation_shared.net.adapters.CoreLatLonJsonAdapter
import de.renmeno.mobile.navigation_shared.net.adapters.LatLonJsonAdapter
import distance.DistanceBaseLocation
import org.threeten.bp.Instant
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi

class SearchHistoryStore(
    private val database: CouchbaseRepository,
    moshi: Moshi
) {
    /**
     * Inside this initializer `moshi` is still the constructor parameter; the built instance adds
     * the bbox and lat/lon adapters on top of the caller's adapters, and the lines below must use
     * `this.moshi` to get it.
     */
    private val moshi = moshi.newBuilder()
        .add(BboxJsonAdapter(moshi))
        .add(CoreBboxJsonAdapter(moshi))
        .add(LatLonJsonAdapter())
        .add(CoreLatLonJsonAdapter())
        .build()

    private val searchResultAdapter = this.moshi.adapter(SearchHistoryResult::class.java)
    private val featureAdapter = this.moshi.adapter(Feature::class.java)

    /**
     * Expects the document id, which `save` sets to the feature id.
     */
    fun delete(id: String) {
        database.deleteDocument(UserSelector.AllUsers, id)
    }

    fun loadHistory(distanceBase: DistanceBaseLocation?, count: Int): List<SearchHistoryResult> {
        val documents = database.queryDocuments(UserSelector.AllUsers, SEARCH_RESULT_TYPE)
        // Only `JsonDataException` leads to the document being wiped and skipped; other exceptions
        // propagate to the caller.
        var items = documents.mapNotNull { doc ->
            try {
                SearchHistoryResult(
                    feature = featureAdapter.fromJsonValue(doc.properties["feature"])
                        ?: throw IllegalStateException(),
                    instant = Instant.ofEpochMilli(doc.properties["instant"] as Long),
                    baseLocation = distanceBase
                )
            } catch (e: JsonDataException) {
                checkNotice("data stored in incorrect format - wiping old search data $doc")
                database.deleteDocument(UserSelector.AllUsers, doc.id)
                null
            }
        }
            .sortedByDescending { it.instant }

        // Drop the oldest entries once the stored history grows beyond its limit
        when {
            // With 103 stored items the indices 99..102 are deleted from the database, but `items`
            // still holds all 103 for this call.
            items.size > 100 -> {
                val indexRange = 99 until items.size
                items.slice(indexRange).forEach {
                    delete(it.feature.id)
                }
            }
        }

        // A count of 0 means no limit; 5 with 3 items gives `0 until 3`, and a negative count
        // gives an empty range and so an empty list.
        if (count != 0) {
            val indexRange = 0 until count.coerceAtMost(items.size)
            items = items.slice(indexRange)
        }

        return items.map {
            it.copy(baseLocation = distanceBase)
        }
    }

    fun save(feature: Feature, instant: Instant) {
        val data = searchResultAdapter.toJsonValue(SearchHistoryResult(feature, instant))
            as MutableMap<String, Any>
        database.saveDocument(UserSelector.AllUsers, feature.id, data)
    }

    companion object {
        private const val SEARCH_RESULT_TYPE = "SEARCH_RESULT_TYPE"
    }
}
