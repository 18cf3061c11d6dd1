/*
 * Keeps a user's favorite places, saved routes and charging filter over Couchbase-backed
 * datasources, and carries over older favorites stored as JSON in SharedPreferences. Place
 * favorites are re-emitted with a distance to the current position and sorted. Routes are stored
 * as settings plus converted waypoints and compared against new requests. The charging filter is
 * cached in a processor that later subscribers share. Legacy JSON under "favorites" is copied into
 * Couchbase only while the store is empty, then moved to "migrated_favorites". Export writes each
 * available source to a file under filesDir/Exported and returns FileProvider URIs.
 */
package app.favorites2

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import androidx.core.content.FileProvider
import app.countrycode.CountryCodeResolver
import app.filtersettings.FilterSettings
import app.gasstation.GasStationItem
import app.charging2.ChargingPoiItem
import app.location.CurrentLocationData
import app.location.LocationItem
import app.location.UnresolvedLocationData
import async.state.DefaultFavoriteLists
import async.state.InitializerChain
import address.SearchResultLocationData
import camping2.CampsiteItem
import camping.pitch.TorsaVelItem
import com.squareup.moshi.Moshi
import de.renmeno.mobile.navigation_shared.logic.adacPoi.AdacPoiItem
import de.renmeno.mobile.navigation_shared.logic.adacPoi.AdacPoiType
import de.renmeno.mobile.navigation_shared.logic.couchbase.datasources.CouchbaseFavorite
import de.renmeno.mobile.navigation_shared.logic.couchbase.datasources.CouchbaseFavoriteList
import de.renmeno.mobile.navigation_shared.logic.couchbase.datasources.CouchbaseFavoriteRoute
import de.renmeno.mobile.navigation_shared.logic.couchbase.datasources.CouchbaseRouteSettings
import de.renmeno.mobile.navigation_shared.logic.couchbase.datasources.CouchbaseWaypoint
import de.renmeno.mobile.navigation_shared.logic.favorites.Favorite
import de.renmeno.mobile.navigation_shared.logic.favorites.FavoriteList
import de.renmeno.mobile.navigation_shared.logic.favorites.legacy.OldAppMigrationRepository
import de.renmeno.mobile.navigation_shared.logic.search.SearchHistoryResult
import de.renmeno.mobile.navigation_shared.ui.filters.charging.ChargingFilterRepository
import de.renmeno.mobile.navigation_shared.ui.filters.charging.ChargingFilterSettings
import de.renmeno.mobile.navigation_shared.util.location.LocationWrapper
import distance.DistanceBaseLocation
import distance.DistanceBaseType
import distance.DistanceInformation
import favorite.FavoriteLocator
import geocoding.FeatureTypeMapper
import location.LocationManager2
import logging2.Logs
import couchbase.favorites.CouchbaseFavoriteRouteRepository
import couchbase.favorites.CouchbaseFavoriteRepository as FavoriteLocationCouchbaseDatasource
import couchbase.favorites.FavoriteType
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.util.Optional
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.processors.BehaviorProcessor

/**
 * The Moshi instance is only used at construction to build the two adapters below. The Application
 * is kept to turn stored waypoints back into navigation points.
 */
class CouchbaseFavoriteRepository(
    private val preferences: SharedPreferences,
    private val locationManager: LocationManager2,
    private val migrationRepository: OldAppMigrationRepository,
    private val favoriteLocationDatasource: FavoriteLocationCouchbaseDatasource,
    private val favoriteRouteDatasource: CouchbaseFavoriteRouteRepository,
    private val chargingFilterRepository: ChargingFilterRepository,
    private val countryToIso2UseCase: CountryCodeResolver,
    moshi: Moshi,
    private val app: Application,
) : FavoriteRepository {

    /**
     * Reads and writes the FavoriteList wrapper JSON kept in preferences under "favorites" and
     * "migrated_favorites".
     */
    private val favoriteListAdapter = moshi.adapter(FavoriteList::class.java)
    /**
     * Used only by typeInfoOf to store an AdacPoiType as its JSON value; a JSON value that is not
     * a string gives a null subtype.
     */
    private val poiAdapter = moshi.adapter(AdacPoiType::class.java)
    /**
     * Holds the latest resolved charging filter and replays it to new subscribers. It is filled
     * either on the first observeChargingFilter call or by saveChargingFilter.
     */
    private val chargingFilterSubject = BehaviorProcessor.create<FilterSettings>()

    override fun observeFavorites(): Flowable<List<CouchbaseFavorite>> {
        // The current position is read once per emission from the datasource, so distances are
        // refreshed only when the favorites change, not when the user moves.
        return favoriteLocationDatasource.getFavoriteLists()
            .map { favorites ->
                val currentPosition = locationManager.currentLocation
                if (currentPosition != null) {
                    // Each favorite gets a USER-based DistanceInformation. For example, a favorite
                    // 1200 m away gets linearDistanceInM = 1200 and sorts before one 300 m further
                    // off.
                    favorites.map {
                        it.copy(
                            distanceInfo =
                                DistanceInformation(
                                    distanceBaseLocation = DistanceBaseLocation(DistanceBaseType.USER, LocationWrapper.fromGeoPoint(currentPosition)),
                                    linearDistanceInM = it.location.distanceTo(LocationWrapper.fromGeoPoint(currentPosition)),
                                ),
                        )
                    }
                } else {
                    // Without a position, favorites keep whatever distanceInfo the datasource gave
                    // them, but they are sorted by name instead.
                    favorites
                }.sortedWith(
                    // Nearest first when the user position is known, otherwise by name
                    if (currentPosition != null) {
                        // compareBy puts null keys before all others, so favorites without
                        // distanceInfo come first.
                        compareBy<CouchbaseFavorite> { it.distanceInfo?.linearDistance }
                    } else {
                        compareBy<CouchbaseFavorite> { it.name }
                    },
                )
            }
            .hide()
    }

    override fun observeChargingFilter(): Flowable<FilterSettings> {
        // Once a value is cached, the processor is handed out directly, and subscribers get the
        // last filter at once plus every later save.
        return if (chargingFilterSubject.hasValue()) {
            chargingFilterSubject.hide()
        } else {
            // Seed the processor with the saved settings before handing it out
            chargingFilterRepository.resolveFilterResult(chargingFilterRepository.settings)
                .doOnSuccess { chargingFilterSubject.onNext(it) }
                .ignoreElement()
                .andThen(chargingFilterSubject)
        }
    }

    override fun observeRoutes(): Flowable<List<CouchbaseFavoriteRoute>> {
        // Newest routes come first.
        return favoriteRouteDatasource.documentStream.map { routes ->
            routes.sortedByDescending { it.createdAt }
        }
    }

    override fun getRoute(id: String): Flowable<Optional<CouchbaseFavoriteRoute>> {
        return favoriteRouteDatasource.findById(id)
    }

    override fun findFavoriteLocation(location: LocationItem): Flowable<Optional<CouchbaseFavorite>> {
        // Matches on both the item id and the location that FavoriteLocator pulls out of the item.
        return favoriteLocationDatasource.findFavorite(
            location.id,
            FavoriteLocator.extractLocation(location),
        )
    }

    override fun removeFavoriteLocation(location: LocationItem): Completable {
        return favoriteLocationDatasource.removeFavorite(
            location.id,
            FavoriteLocator.extractLocation(location),
        )
    }

    override fun deleteRoute(id: String): Completable {
        return favoriteRouteDatasource.deleteById(id)
    }

    override fun syncDefaultLists(): Completable {
        // Only the first snapshot of the stream is used, so the Completable finishes after the
        // missing lists are written instead of following later changes.
        return favoriteLocationDatasource.documentStream
            .firstOrError()
            .flatMapCompletable { favoriteLists -> createMissingDefaultLists(favoriteLists) }
    }

    override fun saveChargingFilter(filter: ChargingFilterSettings): Completable {
        // The settings are persisted as soon as this method is called, before anyone subscribes.
        // Only the processor update waits for subscription.
        chargingFilterRepository.saveSettings(filter)
        return chargingFilterRepository.resolveFilterResult(filter)
            .doOnSuccess { chargingFilterSubject.onNext(it) }
            .ignoreElement()
    }

    override fun resetChargingFilter(): Completable {
        // Resetting is just saving the default settings, so observers of the charging filter also
        // receive the defaults.
        return saveChargingFilter(ChargingFilterSettings.default)
    }

    override fun saveRoute(
        route: RouteRequest,
        name: String,
        docId: String,
        refId: String,
    ): Single<CouchbaseFavoriteRoute> {
        // Waypoints for which CouchbaseWaypoint.fromLocation returns null are dropped by
        // mapNotNull. Waypoints that are not LocationItems get no type info.
        return favoriteRouteDatasource.createOrUpdate(
                CouchbaseFavoriteRoute(
                    docId = docId,
                    refId = refId,
                    name = name,
                    settings = CouchbaseRouteSettings.fromSettings(route.settings, route.vehicleType),
                    waypoints =
                        route.waypoints.mapNotNull { waypoint ->
                            val waypointType = (waypoint as? LocationItem)?.let(::typeInfoOf)
                            CouchbaseWaypoint.fromLocation(waypoint, waypointType, countryToIso2UseCase)
                        },
                ),
        )
    }

    override fun saveLocationFavorite(
        location: LocationItem,
        customName: String?,
    ): Completable {
        // toCouchbaseFavorite runs at call time, so an unsupported item or a missing location
        // throws here rather than failing the returned Completable.
        return addFavorite(location.toCouchbaseFavorite(customName))
    }

    override fun resetAll(): Completable {
        // Empties both stores and then recreates the default lists, so a reset leaves the defaults
        // in place rather than nothing.
        return InitializerChain.chain(
            asyncTasks =
                listOf(
                    { favoriteLocationDatasource.clearAll() },
                    { favoriteRouteDatasource.clearAll() },
                    { syncDefaultLists() },
                ),
        )
    }

    override fun isRouteChanged(
        id: String,
        route: RouteRequest,
    ): Single<Boolean> {
        // A missing stored route counts as unchanged (false). Otherwise the request's settings and
        // waypoints are checked against the stored route, with stored waypoints converted back via
        // toNavigationPoint.
        return getRoute(id)
            .firstOrError()
            .map {
                if (!it.isPresent) {
                    return@map false
                }
                val newSettings = CouchbaseRouteSettings.fromSettings(route.settings, route.vehicleType)
                val oldWaypoints = route.waypoints
                val newWaypoints = it.get().waypoints.map { wp -> wp.toNavigationPoint(app) }
                val changedSettings = it.get().settings != newSettings
                val changedWaypoints =
                    oldWaypoints.size != newWaypoints.size ||
                        oldWaypoints.zip(newWaypoints).any { (oldItem, newItem) ->
                            when {
                                // LocationItems match by id and unresolved locations by their
                                // location. Any other pairing counts as changed unless both sides
                                // are CurrentLocationData. For example, current location against
                                // current location is equal, but a LocationItem against an
                                // UnresolvedLocationData is always a change.
                                oldItem is LocationItem && newItem is LocationItem -> oldItem.id != newItem.id
                                oldItem is UnresolvedLocationData && newItem is UnresolvedLocationData ->
                                    oldItem.location != newItem.location
                                else -> !(oldItem is CurrentLocationData && newItem is CurrentLocationData)
                            }
                        }
                // A different waypoint count alone makes the route changed, because the size check
                // short-circuits before zip.
                changedSettings || changedWaypoints
            }
    }

    override fun updateRoute(
        id: String,
        update: (item: CouchbaseFavoriteRoute) -> CouchbaseFavoriteRoute?,
    ): Single<Optional<CouchbaseFavoriteRoute>> {
        // The update lambda may return null to cancel. That gives an empty Optional, and nothing
        // is written. A missing route is also passed through as empty.
        return getRoute(id)
            .firstOrError()
            .map {
                if (it.isPresent) {
                    Optional.ofNullable(update(it.get()))
                } else {
                    it
                }
            }
            .toFlowable()
            .switchMapSingle {
                // Only a present result is saved, and the emitted value is the route returned by
                // createOrUpdate, not the one the lambda built.
                if (it.isPresent) {
                    favoriteRouteDatasource.createOrUpdate(it.get()).map { wp -> Optional.ofNullable(wp) }
                } else {
                    Single.just(it)
                }
            }
            .firstOrError()
    }

    override fun syncFavorites(): Completable {
        // Default lists are ensured before favorites and routes are synced.
        return InitializerChain.chain(
            asyncTasks =
                listOf(
                    { syncDefaultLists() },
                    { favoriteLocationDatasource.syncFavorites() },
                    { favoriteRouteDatasource.syncAllFavorites() },
                ),
        )
    }

    override fun importLegacyFavorites(): Completable {
        // The legacy list is read when this method is called, not when the Completable is
        // subscribed.
        val oldFavorites = readFavoriteList()
        return if (oldFavorites.isNotEmpty()) {
            // Legacy favorites are only imported while the Couchbase store is still empty
            observeFavorites().firstOrError()
                .flatMapCompletable { couchbaseFavorites ->
                    if (couchbaseFavorites.isEmpty()) {
                        InitializerChain.chain(
                            asyncTasks = oldFavorites.map { it.toCouchbaseFavorite() }.map { favorite -> { addFavorite(favorite) } },
                        ).doOnComplete {
                            // Runs only after every add completes. An add error leaves the legacy
                            // JSON in place, so a later import can try again.
                            migrateLegacyFavorites()
                        }
                    } else {
                        Completable.complete()
                    }
                }
        } else {
            Completable.complete()
        }
    }

    override fun exportFavorites(context: Context): Single<List<Uri>> {
        return Single.create { emitter ->
            val oldAppFavoritesContent = migrationRepository.readBookmarksFile(context)
            // Raw "favorites" JSON is exported only if it parses to a non-empty list. After
            // migration it holds an empty wrapper and is skipped.
            val unmigratedFavoritesContent = getStringPreference()?.takeIf { readFavoriteList().isNotEmpty() }
            val migratedFavoritesContent = getStringPreference("migrated_favorites")
            // blockingGet waits on the datasource inside the emitter, so the subscribing thread
            // blocks until both raw reads finish.
            val favoritesContent = firstRawDocument().blockingGet().orElse(null)
            val routesContent = firstRawRouteDocument().blockingGet().orElse(null)
            // listOfNotNull writes files only for sources that have content. The routes file is
            // always written, as "[]" when there are no routes.
            emitter.onSuccess(
                listOfNotNull(
                    oldAppFavoritesContent?.let { writeExportFile(context, "Exported/old_favorites.json", it) },
                    migratedFavoritesContent?.let { writeExportFile(context, "Exported/intermediate_favorites.json", it) },
                    unmigratedFavoritesContent?.let { writeExportFile(context, "Exported/unmigrated_intermediate_favorites.json", it) },
                    favoritesContent?.let { writeExportFile(context, "Exported/new_favorites.json", it) },
                    routesContent?.let { writeExportFile(context, "Exported/route_favorites.json", it) },
                ),
            )
        }
    }

    /**
     * A null input is treated as "no lists exist", so every default list is created. The creations
     * are merged and run concurrently.
     */
    private fun createMissingDefaultLists(favoriteLists: List<CouchbaseFavoriteList>?): Completable {
        val missingLists = mutableListOf<Completable>()
        DefaultFavoriteLists.DEFAULT_FAVORITE_LISTS.forEach { defaultList ->
            if (favoriteLists?.any { it.refId == defaultList.refId } == true) {
                Logs.debug("default list ${defaultList.refId} already exists, no need to create it")
            } else {
                Logs.debug("created default list: ${defaultList.refId}")
                missingLists.add(
                    favoriteLocationDatasource.createOrUpdate(defaultList)
                        .ignoreElement(),
                )
            }
        }
        // Completable.merge of an empty list would also complete. The explicit branch just avoids
        // building it.
        return if (missingLists.isEmpty()) Completable.complete() else Completable.merge(missingLists)
    }

    /**
     * Maps each supported item kind to the type fields stored with a favorite or waypoint, and
     * returns null for anything else. The first matching branch wins. A CouchbaseFavorite copies
     * its stored fields, so saving an existing favorite again keeps its type.
     */
    private fun typeInfoOf(item: LocationItem) =
        when (item) {
            is GasStationItem ->
                RouteTypeInfo(
                    type = FavoriteType.GAS_STATION,
                    subtype = item.gasStationCategory,
                )
            is SearchResultLocationData ->
                RouteTypeInfo(
                    type = FavoriteType.SEARCH_RESULT,
                    subtype = FeatureTypeMapper.toApiName(item.feature.type),
                    clazz = item.feature.clazz,
                    subclazz = item.feature.subclass,
                )
            is SearchHistoryResult ->
                RouteTypeInfo(
                    type = FavoriteType.SEARCH_RESULT,
                    subtype = FeatureTypeMapper.toApiName(item.feature.type),
                    clazz = item.feature.clazz,
                    subclazz = item.feature.subclass,
                )
            is AdacPoiItem ->
                RouteTypeInfo(
                    type = FavoriteType.ADAC_LOCATION,
                    subtype = poiAdapter.toJsonValue(item.type) as? String,
                )
            is ChargingPoiItem -> RouteTypeInfo(type = FavoriteType.CHARGING_STATION)
            is CampsiteItem -> RouteTypeInfo(type = FavoriteType.CAMPSITE)
            is TorsaVelItem -> RouteTypeInfo(type = FavoriteType.CAMPING_PITCH)
            is CouchbaseFavorite ->
                RouteTypeInfo(
                    type = item.type,
                    subtype = item.subtype,
                    clazz = item.clazz,
                    subclazz = item.subclazz,
                )
            else -> null
        }

    private fun LocationItem.toCouchbaseFavorite(customName: String?): CouchbaseFavorite {
        // Throws for item kinds typeInfoOf does not support. The location is force-unwrapped
        // below, so an item without a location also throws.
        return (typeInfoOf(this) ?: throw Exception("error: favorite not supported")).let { typeInfo ->
            CouchbaseFavorite(
                id = this.id,
                name = this.originalName,
                customName = customName,
                type = typeInfo.type,
                subtype = typeInfo.subtype,
                clazz = typeInfo.clazz,
                subclazz = typeInfo.subclazz,
                location = this.location!!,
                couchbaseAddress = address?.toCouchbaseAddress(),
            )
        }
    }

    override fun addFavorite(favorite: CouchbaseFavorite): Completable {
        return favoriteLocationDatasource.saveFavorite(favorite = favorite)
    }

    private fun firstRawDocument(): Single<Optional<String>> {
        // Only the first raw document is exported. An empty result becomes an empty Optional.
        return favoriteLocationDatasource.getRawDocuments()
            .map { Optional.ofNullable(it.firstOrNull()) }
    }

    private fun firstRawRouteDocument(): Single<Optional<String>> {
        // All route documents are joined into one JSON array string. The Optional is therefore
        // never empty.
        return favoriteRouteDatasource.getRawDocuments()
            .map { Optional.ofNullable("[" + it.joinToString(",") + "]") }
    }

    private fun migrateLegacyFavorites() {
        // The legacy list is copied to "migrated_favorites" before "favorites" is overwritten, so
        // the data always remains under one of the two keys.
        writeFavoriteList(readFavoriteList(), "migrated_favorites")
        writeFavoriteList(emptyList(), "favorites")
    }

    private fun getStringPreference(key: String = "favorites"): String? {
        return preferences.getString(key, null)
    }

    /**
     * Returns an empty list when the key is missing, the JSON fails to parse, or the parsed
     * wrapper is null.
     */
    private fun readFavoriteList(key: String = "favorites"): List<Favorite> {
        return getStringPreference(key)?.let { wrapper ->
            try {
                favoriteListAdapter.fromJson(wrapper)?.favorites
            } catch (ignored: Exception) {
                null
            }
        } ?: emptyList()
    }

    private fun writeFavoriteList(
        list: List<Favorite>,
        key: String = "favorites",
    ) {
        // apply() writes to disk in the background, but the in-memory value is visible to the next
        // read at once.
        preferences.edit().putString(key, favoriteListAdapter.toJson(FavoriteList(list))).apply()
    }

    private fun writeExportFile(
        context: Context,
        path: String,
        content: String,
    ): Uri {
        // The path is relative to the app's internal files directory, so every export lands in
        // filesDir/Exported.
        val file = File(context.filesDir.absolutePath, path)
        // Deleting before recreating means each export replaces the previous file. mkdirs creates
        // the Exported directory on the first run.
        if (file.exists()) {
            file.delete()
        }
        file.parentFile?.mkdirs()
        file.createNewFile()
        OutputStreamWriter(FileOutputStream(file)).use { it.write(content) }
        // getUriForFile throws IllegalArgumentException if no configured path of the FileProvider
        // under this authority covers the file.
        return FileProvider.getUriForFile(
            context,
            buildAuthority(context),
            file,
        )
    }

    companion object {
        /**
         * For a package named com.example.app this gives "com.example.app.fileprovider".
         */
        private fun buildAuthority(context: Context) = "${context.packageName}.fileprovider"
    }
}
