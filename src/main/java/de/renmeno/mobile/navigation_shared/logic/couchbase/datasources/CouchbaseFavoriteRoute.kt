/*
 * Represents a saved navigation route as a document. It carries an id, a reference id, a revision,
 * creation and platform metadata, and the route's name, settings and waypoints, all stored under
 * fixed JSON keys. When matching, two routes count as equivalent by refId alone.
 */
package de.renmeno.mobile.navigation_shared.logic.couchbase.datasources

import de.renmeno.mobile.core.moshi.IsoInstant
import de.renmeno.mobile.navigation_shared.logic.user.PlatformCouchbaseUpdateData
import app.data.Labelled
import app.ui.holder.Matchable
import async.state.IdGenerator
import org.threeten.bp.Instant
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CouchbaseFavoriteRoute(
	@Json(name = "id") override val docId: String = IdGenerator.randomUuid(),
	@Json(name = "refId") override val refId: String = IdGenerator.randomUuid(),

	@Json(name = "type") override val type: String = "navigation_route",
	@Json(name = "rev") override var revision: String? = null,
	@IsoInstant @Json(name = "createdAt") override val createdAt: Instant = Instant.now(),
	@Json(name = "platformCreated") val platformCreated: String? = "drive-android",
	@Json(name = "platformModified") val platformModified: List<PlatformCouchbaseUpdateData>? = null,

	@Json(name = "name") val name: String,
	@Json(name = "settings") val settings: CouchbaseRouteSettings,
	@Json(name = "waypoints") val waypoints: List<CouchbaseWaypoint>
) : Labelled, Matchable {
	override fun isEquivalentTo(other: Matchable): Boolean {
		// Only refId is compared, so routes with different docId or content still match when refId
		// agrees; a non-route argument casts to null, which never equals the non-null refId,
		// giving false.
		return (other as? CouchbaseFavoriteRoute)?.refId == this.refId
	}

	companion object
}
