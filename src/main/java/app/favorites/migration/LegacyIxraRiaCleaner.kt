/*
 * Saves a set of route ids, either the given ones or the legacyId of every stored vehicle type,
 * and then marks legacy routes as removed.
 */
package app.favorites.migration

import app.common.ErrorUtils
import app.favorites.data.VehicleTypeStorage

class LegacyIxraRiaCleaner(
    private val legacyIxraRiaRepository: VehicleTypeStorage,
    private val markLegacyIxraRiaAsRemovedUseCase: MarkLegacyRoutesRemoved
) {
    suspend fun markRoutesAsRemoved(routeIds: Set<String>? = null) {
        runCatching {
            val idsToClean = routeIds
                ?: legacyIxraRiaRepository.loadVehicleTypes().map { it.legacyId }.toSet()
            legacyIxraRiaRepository.saveVehicleTypes(idsToClean)
        }.onFailure { throwable ->
            ErrorUtils.report(throwable)
            // This early return skips markRemoved, so a failed load or save is only reported.
            return
        }

        markLegacyIxraRiaAsRemovedUseCase.markRemoved()
    }
}
