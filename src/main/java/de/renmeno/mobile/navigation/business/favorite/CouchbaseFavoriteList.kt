/*
 * Describes a stored document that holds a list of favorites and is serialized by Moshi under the
 * listed JSON keys. Every field has a default, so a bare constructor call yields a new document
 * with fresh ids, the current time, a null revision and an empty list.
 */
package de.renmeno.mobile.navigation.business.favorite

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.renmeno.mobile.core.moshi.IsoInstant
import de.renmeno.mobile.navigation.data.couchbase.CouchbaseDocument
import de.renmeno.mobile.navigation.util.IdGenerator
import org.threeten.bp.Instant

@JsonClass(generateAdapter = true)
data class CouchbaseFavoriteList(
        @Json(name = "id")
        override val docId: String = IdGenerator.generate(),
        @Json(name = "refId")
        val refId: String = IdGenerator.generate(),
        @Json(name = "type")
        val type: String = "navigation_favorite",
        @Json(name = "rev")
        var revision: String? = null,
        @Json(name = "createdAt")
        @IsoInstant
        val createdAt: Instant = Instant.now(),
        @Json(name = "favorites")
        val favorites: List<CouchbaseFavorite> = listOf()
) : CouchbaseDocument {
    companion object
}
