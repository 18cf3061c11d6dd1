/*
 * Holds the app user's data and maps it field by field to and from its Couchbase document, so a
 * round trip keeps the same id and timestamps.
 */
package app.appuser

import async.state.IdGenerator
import de.renmeno.mobile.navigation.business.appuser.AppUserCouchbaseDocument
import org.threeten.bp.Instant

/**
 * A user built with no arguments gets a random id, the current time as createdAt and null for the
 * rest.
 */
data class AppUser(
    val id: String = IdGenerator.randomUuid(),
    val createdAt: Instant = Instant.now(),
    val modifiedAt: Instant? = null,
    val migratedLegacyRoutes: Boolean? = null,
    val removedLegacyRoutes: Boolean? = null
) {
    companion object {
        fun fromDocument(document: AppUserCouchbaseDocument): AppUser {
            return AppUser(
                id = document.docId,
                createdAt = document.createdAt,
                modifiedAt = document.modifiedAt,
                migratedLegacyRoutes = document.migratedLegacyRoutes,
                removedLegacyRoutes = document.removedLegacyRoutes
            )
        }
    }

    fun toDocument() =
        AppUserCouchbaseDocument(
            docId = this.id,
            createdAt = this.createdAt,
            modifiedAt = this.modifiedAt,
            migratedLegacyRoutes = this.migratedLegacyRoutes,
            removedLegacyRoutes = this.removedLegacyRoutes
        )
}
