/*
 * Declares the store for the user's favorite places, saved routes and stored charging filter.
 * Reads return Flowables, and writes return Completables or Singles. Lookups by id or location
 * wrap their result in java.util.Optional instead of using a nullable type.
 */
package app.favorites2

import android.content.Context
import android.net.Uri
import app.filtersettings.FilterSettings
import app.location.LocationItem
import async.state.IdGenerator
import de.renmeno.mobile.navigation_shared.logic.couchbase.datasources.CouchbaseFavorite
import de.renmeno.mobile.navigation_shared.logic.couchbase.datasources.CouchbaseFavoriteRoute
import de.renmeno.mobile.navigation_shared.ui.filters.charging.ChargingFilterSettings
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import java.util.Optional

/**
 * The user's favorite places and saved routes, as [CouchbaseFavoriteRepository] keeps them: the
 * members it overrides.
 */
interface FavoriteRepository {
    fun observeFavorites(): Flowable<List<CouchbaseFavorite>>
    fun observeChargingFilter(): Flowable<FilterSettings>
    fun observeRoutes(): Flowable<List<CouchbaseFavoriteRoute>>
    fun getRoute(id: String): Flowable<Optional<CouchbaseFavoriteRoute>>
    fun findFavoriteLocation(location: LocationItem): Flowable<Optional<CouchbaseFavorite>>
    fun removeFavoriteLocation(location: LocationItem): Completable
    fun deleteRoute(id: String): Completable
    fun syncDefaultLists(): Completable
    fun saveChargingFilter(filter: ChargingFilterSettings): Completable
    fun resetChargingFilter(): Completable
    /**
     * Default arguments are evaluated on each call, so every call that omits them gets two fresh
     * random UUIDs.
     */
    fun saveRoute(route: RouteRequest, name: String, docId: String = IdGenerator.randomUuid(), refId: String = IdGenerator.randomUuid()): Single<CouchbaseFavoriteRoute>
    fun saveLocationFavorite(location: LocationItem, customName: String?): Completable
    fun resetAll(): Completable
    fun isRouteChanged(id: String, route: RouteRequest): Single<Boolean>
    fun updateRoute(id: String, update: (item: CouchbaseFavoriteRoute) -> CouchbaseFavoriteRoute?): Single<Optional<CouchbaseFavoriteRoute>>
    fun syncFavorites(): Completable
    fun importLegacyFavorites(): Completable
    fun exportFavorites(context: Context): Single<List<Uri>>
    fun addFavorite(favorite: CouchbaseFavorite): Completable
}
