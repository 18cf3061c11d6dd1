/*
 * Defines the stored record for the navigation app's user document. Moshi annotations map each
 * field to a JSON key, and the defaults let an empty constructor call create a complete new
 * document.
 */
package de.renmeno.mobile.navigation.business.appuser

import app.data.Labelled
import async.state.IdGenerator
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.renmeno.mobile.core.moshi.IsoInstant
import de.renmeno.mobile.navigation_shared.logic.user.PlatformCouchbaseUpdateData
import org.threeten.bp.Instant

/**
 * The defaults give a new document a random id, a fixed refId and type, no revision, and the
 * current time in both timestamps. The revision field is the only var, so it alone can change
 * after construction.
 */
@JsonClass(generateAdapter = true)
data class AppUserCouchbaseDocument(
    @Json(name = "id") override val docId: String = IdGenerator.randomUuid(),
    @Json(name = "refId") override val refId: String = "app-user",
    @Json(name = "type") override val type: String = "navigation_app_user",
    @Json(name = "rev") override var revision: String? = null,
    @IsoInstant @Json(name = "createdAt") override val createdAt: Instant = Instant.now(),
    @IsoInstant @Json(name = "modifiedAt") val modifiedAt: Instant? = Instant.now(),
    @Json(name = "platformCreated") val platformCreated: String? = "drive-android",
    @Json(name = "platformModified") val platformModified: List<PlatformCouchbaseUpdateData>? = null,
    @Json(name = "migratedLegacyRoutes") val migratedLegacyRoutes: Boolean? = null,
    @Json(name = "removedLegacyRoutes") val removedLegacyRoutes: Boolean? = null,
) : Labelled {
    companion object
}
