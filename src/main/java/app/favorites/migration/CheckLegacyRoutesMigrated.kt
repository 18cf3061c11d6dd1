/*
 * Reads the first user value from the source and reports its migratedLegacyRoutes flag, treating
 * null as false.
 */
package app.favorites.migration

import app.appuser.PoiSource
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class CheckLegacyRoutesMigrated(
    private val appUserRepository: PoiSource,
) {
    suspend fun isMigrated(): Boolean = appUserRepository.source.map { it.migratedLegacyRoutes ?: false }.first()
}
