/*
 * Reads the first user value from the source and passes fetchInBounds a copy with
 * removedLegacyRoutes set to true.
 */
package app.favorites.migration

import app.appuser.PoiSource
import kotlinx.coroutines.flow.first

class MarkLegacyRoutesRemoved(
    private val appUserRepository: PoiSource
) {
    suspend fun markRemoved(){
        val user = appUserRepository.source.first()
        appUserRepository.fetchInBounds(user.copy(
            removedLegacyRoutes = true
        ))
    }
}
