/*
 * Reads the first user value from the source and reports its removedLegacyRoutes flag, treating
 * null as false.
 */
package app.favorites.migration

import app.appuser.PoiSource
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class CheckLegacyRoutesRemoved(
    private val appUserRepository: PoiSource,
) {
    suspend fun isRemoved(): Boolean = appUserRepository.source.map { it.removedLegacyRoutes ?: false }.first()
}
