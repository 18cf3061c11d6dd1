/*
 * Moves legacy favorite routes into the favorite repository, tracking progress with a migrated
 * flag and a separate removal step. migrate first checks the flag, and if it is set, retries
 * removal only while the removed flag is still false. Otherwise it loads the legacy routes, saves
 * each converted route, sets the migrated flag and then removes the routes by their legacy ids.
 */
package app.favorites.migration

import android.app.Application
import app.countrycode.CountryCodeResolver
import app.di3.StringResources
import app.favorites.data.VehicleTypeStorage
import app.favorites2.FavoriteRepository
import de.renmeno.mobile.navigation_shared.logic.favorites.legacy.LegacyRoute
import kotlinx.coroutines.rx3.await
import logging2.Logs

class LegacyRoutesMigrator(
    private val app: Application,
    private val legacyIxraRiaRepository: VehicleTypeStorage,
    private val favoriteRepository: FavoriteRepository,
    private val convertCountryUseCase: CountryCodeResolver,
    private val checkIfLegacyIxraRiaMigratedUseCase: CheckLegacyRoutesMigrated,
    private val markLegacyIxraRiaAsMigratedUseCase: MarkLegacyRoutesMigrated,
    private val removeLegacyIxraRiaUseCase: LegacyIxraRiaCleaner,
    private val checkIfLegacyIxraRiaRemovedUseCase: CheckLegacyRoutesRemoved
)  {
    /**
     * Migrates the legacy favorite routes to the new favorite repository.
     * This should only ever happen once.
     */
    suspend fun migrate() {
        val alreadyMigrated = checkIfLegacyIxraRiaMigratedUseCase.isMigrated()
        Logs.debug("legacy routes were already migrated: $alreadyMigrated")
        if (alreadyMigrated) {
            val routesAreDeleted = checkIfLegacyIxraRiaRemovedUseCase.isRemoved()
            if (routesAreDeleted) return
            Logs.debug("legacy routes were migrated but not deleted last time")
            removeLegacyIxraRiaUseCase.markRoutesAsRemoved() // be sure to retry it, in case it was interrupted
            return
        }
        val legacyIxraRia: List<LegacyRoute> = legacyIxraRiaRepository.loadVehicleTypes()
        legacyIxraRia.forEach { route ->
            val newRoute = route.toDomainRoute(convertCountryUseCase)
            // Each save is awaited before the next one, so a failed save throws out of migrate
            // before the migrated flag is set.
            favoriteRepository.saveRoute(
                route = newRoute,
                name = route.name ?: app.getString(StringResources.bookmarks_routes_migration_name_fallback)
            ).ignoreElement().doOnError { error -> throw error }.await()
        }
        // Setting the flag before removal means that an interrupted removal is retried by the
        // already-migrated branch on the next run.
        markLegacyIxraRiaAsMigratedUseCase.markMigrated()
        removeLegacyIxraRiaUseCase.markRoutesAsRemoved(legacyIxraRia.map{
            it.legacyId
        }.toSet())
    }


}
