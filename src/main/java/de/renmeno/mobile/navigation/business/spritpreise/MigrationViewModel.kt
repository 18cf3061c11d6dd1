/*
 * Moves data from an older app into current storage. migrateFavorites turns each legacy favorite
 * with projected coordinates into a gas-station favorite when it also has a POI id, or otherwise
 * into an address search result. It saves each one through the favorite repository, binds the
 * returned completable and skips favorites that lack coordinates. Any exception ends the loop, is
 * logged and is published on result. migrateRouteOptions copies vehicle type, motorway avoidance
 * and toll avoidance into the route options repository and catches no errors.
 */
package de.renmeno.mobile.navigation.business.spritpreise

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import address.SearchResultLocationData
import app.common.toErrorResultOf
import app.di3.StringResources
import app.error.InternalException
import app.errors.ErrorType2
import app.favorites2.FavoriteRepository
import app.gasstation.GasStationItem
import async.state.IdGenerator
import fuel.FuelType
import de.renmeno.mobile.geocodingcomponent.business.Feature
import de.renmeno.mobile.geocodingcomponent.business.FeatureType
import de.renmeno.mobile.geocodingcomponent.business.PostalAddress
import de.renmeno.mobile.navigation_shared.logic.favorites.legacy.OldAppMigrationRepository
import de.renmeno.mobile.navigation_shared.util.location.LocationWrapper
import logging.CrashLogger
import navigation.tunnel.RouteOptionsRepository
import ui.BaseViewModel

class MigrationViewModel(
    private val application: Application,
    private val oldAppMigrationRepository: OldAppMigrationRepository,
    private val favoriteRepository: FavoriteRepository,
    private val routeOptionsRepository: RouteOptionsRepository,
) : BaseViewModel() {

    /**
     * Set only in the catch of migrateFavorites; no value means no failure was caught.
     */
    private val mutableResult = MutableLiveData<InternalException>()
    val result: LiveData<InternalException> = mutableResult

    fun migrateFavorites() {
        try {
            // A null list from loadFavorites migrates nothing. The try wraps the whole loop, so a
            // failure on one favorite leaves the later ones unmigrated, while earlier saves have
            // already been bound.
            oldAppMigrationRepository.loadFavorites(application)?.forEach {
                val address = it.address
                val poiId = address?.poiId
                val pointX = address?.pointX
                val pointY = address?.pointY
                val completable = when {
                    poiId != null && pointX != null && pointY != null -> {
                        val location = convertToLocation(pointX.toDouble(), pointY.toDouble())
                        // Fields the legacy record lacks are null. Category "BPD" is rewritten to
                        // "MTSK" and other categories pass through unchanged. customName falls
                        // back from displayName to name.
                        val item = GasStationItem(
                            location = location,
                            id = poiId,
                            postcode = null, city = null, street = null,
                            name = it.name,
                            shortDesc = null, quality = null, bioPercentage = null, openingHour = null,
                            price = null, syc = null, payAtPumpId = null, label = null, isFavorited = true,
                            selectedFuelType = FuelType.getDefault(),
                            gasStationCategory =
                            if (address?.poiCategory == "BPD") "MTSK" else address?.poiCategory,
                            open = true,
                            customName = it.displayName ?: it.name
                        )

                        favoriteRepository.saveLocationFavorite(
                            location = item,
                            customName = item.customName
                        )
                    }

                    pointX != null && pointY != null -> {
                        val location = convertToLocation(pointX.toDouble(), pointY.toDouble())
                        // Addresses without a label get the placeholder search-result title.
                        val name = address?.label
                            ?: application.getString(StringResources.searchResult_placeholder_title)

                        // Both the feature and the search result get fresh random UUIDs, so their
                        // ids differ on every run; the postal address repeats the label in two
                        // slots with country "DE".
                        val feature = Feature(
                            id = IdGenerator.randomUuid(),
                            type = FeatureType.ADDRESS,
                            center = location.toLatLng(),
                            name = name,
                            matchingName = null, fullPlaceName = null, matchingPlaceName = null,
                            postalAddress = PostalAddress(address?.label, null, address?.label, "DE", null, emptyMap()),
                            category = null, countryCode = null
                        )

                        val searchResult = SearchResultLocationData(
                            location = location,
                            id = IdGenerator.randomUuid(),
                            feature = feature,
                            isFavorited = true,
                            customName = it.displayName
                        )

                        favoriteRepository.saveLocationFavorite(
                            location = searchResult,
                            customName = searchResult.customName
                        )
                    }

                    else -> return@forEach
                }

                // Each save's completable is handed to bindCompletable from BaseViewModel;
                // favorites skipped by return@forEach never reach this call.
                completable.bindCompletable()
            }
        } catch (e: Exception) {
            mutableResult.setValue(ErrorType2.MIGRATION_FAILED.toErrorResultOf(e))
            CrashLogger.logException(e)
        }
    }

    fun migrateRouteOptions() {
        // There is no try here, so a failure while loading or writing reaches the caller. The
        // three writes run in order, so a failure midway leaves the earlier settings already
        // changed.
        val routeSettings = oldAppMigrationRepository.loadRouteSettings()

        routeOptionsRepository.setVehicleType(routeSettings.vehicleType.toCurrentVehicleType())
        routeOptionsRepository.setHighwayAvoidance(routeSettings.avoidMotorways)
        routeOptionsRepository.setTollAvoidance(routeSettings.avoidTolls)
    }

    // Inverse spherical Mercator projection of the old app's coordinates
    private fun convertToLocation(pointX: Double, pointY: Double): LocationWrapper {
        // Longitude scales linearly: pointX 100000 gives 89932.16, which becomes 0.899 after the
        // division by 100000 below.
        fun mercator2lon(x: Double) = x * 0.8993216059187306

        // For pointY 0, atan(exp(0)) equals the subtracted constant, so latitude is 0; larger y
        // moves the result non-linearly.
        fun mercator2lat(y: Double) =
            (Math.atan(Math.exp(y / 6.371E6)) - 0.7853981633974483) * 1.1459155902616465E7

        return LocationWrapper(
            lat = mercator2lat(pointY) / 100000,
            lon = mercator2lon(pointX) / 100000
        )
    }
}
