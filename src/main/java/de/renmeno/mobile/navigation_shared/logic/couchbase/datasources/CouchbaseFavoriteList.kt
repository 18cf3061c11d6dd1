/*
 * Holds one stored document of navigation favorites: its ids, type tag, revision and creation
 * time, plus the list of CouchbaseFavorite entries. The defaults give a new instance fresh random
 * ids, the current time and an empty list.
 */
package de.renmeno.mobile.navigation_shared.logic.couchbase.datasources

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.data.Labelled
import de.renmeno.mobile.core.moshi.IsoInstant
import async.state.IdGenerator
import org.threeten.bp.Instant

@JsonClass(generateAdapter = true)
data class CouchbaseFavoriteList(
    @Json(name = "id") override val docId: String = IdGenerator.randomUuid(),
    @Json(name = "refId") override val refId: String = IdGenerator.randomUuid(),
    @Json(name = "type") override val type: String = "navigation_favorite",
    @Json(name = "rev") override var revision: String? = null,
    @IsoInstant @Json(name = "createdAt") override val createdAt: Instant = Instant.now(),
    @Json(name = "favorites") val favorites: List<CouchbaseFavorite> = emptyList()
) : Labelled {
    /**
     * The label is always the document id.
     */
    override val label: String
        get() = docId

    companion object
}
