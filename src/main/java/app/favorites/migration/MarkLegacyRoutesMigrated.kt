/*
 * Reads the first user value from the source and passes fetchInBounds a copy with
 * migratedLegacyRoutes set to true.
 */
package app.favorites.migration

import app.appuser.PoiSource
import kotlinx.coroutines.flow.first

class MarkLegacyRoutesMigrated(
    private val appUserRepository: PoiSource
) {
    suspend fun markMigrated(){
        val user = appUserRepository.source.first()
        appUserRepository.fetchInBounds(user.copy(
            migratedLegacyRoutes = true
        ))
    }
}
