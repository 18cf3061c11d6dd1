/*
 * Loads the user's stored favorites for a home map: it splits them by favorite type and builds one
 * request parameter object per type, re-emitting whenever that type's favorites or the selected
 * fuel type change. createPoiSource merges the six parameter streams and hands each part to its
 * own ApiResultSource loader through ensureRequestParam. Gas stations, charging stations and
 * campsites are fetched from repositories by id. Club POIs, search results and camping pitches are
 * wrapped as already-loaded items built from the favorites themselves. Each parameter class
 * defines request equality by its id lists, with fuel type also counted for gas stations.
 */
package app.home

import android.app.Application
import camping.pitch.TorsaVelItem
import campsitedata.CampsiteRepository
import camping2.CampsiteItem
import app.charging2.ChargingPoiItem
import app.charging2.ChargingPoiRepository
import de.renmeno.mobile.navigation_shared.logic.adacPoi.AdacPoiItem as PoiItem
import de.renmeno.mobile.navigation_shared.logic.couchbase.datasources.CouchbaseFavorite
import de.renmeno.mobile.navigation_shared.logic.gasStation.model.GasStationResponse
import app.common.ErrorUtils
import app.favorites2.FavoriteRepository
import couchbase.favorites.FavoriteType
import fuel.FuelType
import app.gasstation.GasStationItem
import app.gasstation.GasStationRepository
import app.gasstation.filter.GasStationFilterRepository
import location.LocationManager2
import app.location.LocationItem
import app.poimap.ApiRequest
import app.poimap.ApiResult
import app.poimap.ApiResultSource
import app.poimap.BasePoiMapManager
import async.state.Failed
import async.state.Loadable
import async.state.Loaded
import kotlin.Pair as Pair2
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

class HomeFavoriteViewModel(
    app: Application,
    locationManager: LocationManager2,
    private val favoriteRepository: FavoriteRepository,
    private val gasStationFilterRepository: GasStationFilterRepository,
    private val gasStationRepository: GasStationRepository,
    private val chargingRepository: ChargingPoiRepository,
    private val campsiteRepository: CampsiteRepository,
) : BasePoiMapManager(app, locationManager) {
    /**
     * The single favorites stream that every per-type stream below filters. Kotlin initializes
     * properties in declaration order, so this must stay above gasStations and the other streams
     * built from favoritesByCategory.
     */
    private val favorites = favoriteRepository.observeFavorites()

    /**
     * combineLatest emits nothing until all six sources have emitted once. After that it emits
     * whenever any of them changes, and the lambda's parameter order must match the source order.
     * Each loadWithRequests lambda pairs one loader with its matching field, and the final map
     * keeps only the result list.
     */
    override fun createPoiSource() = Flowable.combineLatest(
        gasStations,
        chargingStations,
        clubPois,
        searchResults,
        campsites,
        campingPitches,
    ) { gasStationParams: GasStationApiRequestParam,
        chargingStationParams: ChargingStationApiRequestParam,
        adacPoiParams: AdacPoiApiRequestParams,
        locationParams: LocationApiRequestParam,
        campsiteParams: CampsiteApiRequestParam,
        torsaVelParams: TorsaVelApiRequestParam ->
        HomeFavoriteApiRequestParams(
            gasStationParams,
            chargingStationParams,
            adacPoiParams,
            locationParams,
            campsiteParams,
            torsaVelParams
        )
    }.loadWithRequests(
        { ensureRequestParam(gasStationLoader, it.gasStationParams) },
        { ensureRequestParam(chargingLoader, it.chargingStationParams) },
        { ensureRequestParam(clubPoiLoader, it.adacPoiParams) },
        { ensureRequestParam(locationLoader, it.locationParams) },
        { ensureRequestParam(campsiteLoader, it.campsiteParams) },
        { ensureRequestParam(torsaVelLoader, it.torsaVelParams) },
    ).map { apiResult: ApiResult<List<LocationItem>> -> apiResult.result }

    /**
     * All six loaders are reset after the base state. A loader added to createPoiSource has to be
     * added here too, or it keeps its old results across resets.
     */
    override fun reset() {
        super.reset()
        gasStationLoader.reset()
        chargingLoader.reset()
        clubPoiLoader.reset()
        campsiteLoader.reset()
        torsaVelLoader.reset()
        locationLoader.reset()
    }

    /**
     * Constant 300 from the companion object, returned on every call.
     */
    override fun getReloadInterval(): Long = RELOAD_INTERVAL_SECONDS

    /**
     * Toggles the favorite of the selected POI, as the detail screens' toggleFavorite does: a
     * favorite is removed, anything else is saved. Without a selection nothing happens.
     */
    fun toggleFavorite() {
        // Returns quietly when there is no selection, or when the Optional-like selection holds
        // nothing.
        val poi = selectedPoi.value?.orNull() ?: return
        bindCompletableWithDefaults(
            if (poi.isFavorited) favoriteRepository.removeFavoriteLocation(poi)
            else favoriteRepository.saveLocationFavorite(poi, poi.customName)
        )
    }

    /**
     * Each loader is bound to exactly one fetch function below. Its parameter type must match the
     * field passed to it in createPoiSource.
     */
    private val gasStationLoader = ApiResultSource(::fetchGasStations)
    private val clubPoiLoader = ApiResultSource(::fetchClubPois)
    private val locationLoader = ApiResultSource(::fetchLocation)
    private val chargingLoader = ApiResultSource(::fetchChargingStations)
    private val campsiteLoader = ApiResultSource(::fetchCampsites)
    private val torsaVelLoader = ApiResultSource(::fetchCampingPitches)

    /**
     * An empty category list skips the repository and yields Loaded(emptyList()). Repository
     * errors are turned into a Failed value instead of an error signal, so the Single still
     * succeeds.
     */
    private fun fetchGasStations(params: GasStationApiRequestParam): Single<Loadable<Any>> =
        params.gasStationCategoryItemsList
            .takeIf { it.isNotEmpty() }
            ?.let { categories ->
                gasStationRepository.loadGasStationDetails(categories)
                    .map<Loadable<Any>> { response: GasStationResponse ->
                        response.pois.map { it.toStationDetails(null, true, params.fuelType) }
                            .let(::Loaded)
                    }
                    .onErrorReturn { exception -> Failed(ErrorUtils.toErrorModel(exception)) }
            }
            ?: Single.just(Loaded(emptyList<Any>()))

    /**
     * Same pattern as gas stations: no call for an empty id list, and errors become Failed. Every
     * returned item is marked as favorited.
     */
    private fun fetchChargingStations(params: ChargingStationApiRequestParam): Single<Loadable<Any>> {
        return params.ids.takeIf { it.isNotEmpty() }
            ?.let { ids ->
                chargingRepository.loadChargingPoisForIds(ids)
                    .map<Loadable<Any>> { response: List<ChargingPoiItem> ->
                        response.map { it.asFavorited(true) }
                            .let(::Loaded)
                    }
                    .onErrorReturn { exception -> Failed(ErrorUtils.toErrorModel(exception)) }
            }
            ?: Single.just(Loaded(emptyList<Any>()))
    }
    /**
     * No loading is needed; the items already converted from the favorites are returned as Loaded.
     */
    private fun fetchClubPois(params: AdacPoiApiRequestParams): Single<Loadable<Any>> = Single.just(Loaded(params.pois))
    private fun fetchLocation(params: LocationApiRequestParam): Single<Loadable<Any>> = Single.just(Loaded(params.locations))
    /**
     * Loads campsites by id and marks each as favorited. An empty id list yields
     * Loaded(emptyList()), and errors become Failed.
     */
    private fun fetchCampsites(params: CampsiteApiRequestParam): Single<Loadable<Any>> = params.ids.takeIf { it.isNotEmpty() }
        ?.let { campsiteIds ->
            campsiteRepository.getByIds(campsiteIds)
                .map<Loadable<Any>> { response: List<CampsiteItem> ->
                    response.map { it.asFavorited(true) }
                        .let(::Loaded)
                }
                .onErrorReturn { exception -> Failed(ErrorUtils.toErrorModel(exception)) }

        }
        ?: Single.just(Loaded(emptyList<Any>()))
    /**
     * Like club POIs, the converted pitches are returned directly.
     */
    private fun fetchCampingPitches(params: TorsaVelApiRequestParam): Single<Loadable<Any>> = Single.just(Loaded(params.pois))

    /**
     * distinctUntilChanged drops emissions whose filtered list equals the previous one. For
     * example, adding a campsite favorite does not re-emit the gas station list.
     */
    private fun favoritesByCategory(category: FavoriteType) =
        favorites.map { favorites -> favorites.filter { it.type == category } }
            .distinctUntilChanged()

    // Favorites of the gas station category, grouped by station category and reduced to their ids
    private val gasStations = Flowable.combineLatest(
        favoritesByCategory(FavoriteType.GAS_STATION),
        observeFuelType(),
    ) { favorites: List<CouchbaseFavorite>, fuelType: FuelType ->
        val categoryItems = favorites.mapNotNull { GasStationItem.fromFavorite(it, fuelType) }
            .filter { it.gasStationCategory != null }
            .groupBy { it.gasStationCategory }
            .mapNotNull { (key, value) -> key?.let { Pair2(it, value.map { item -> item.id }) } }
            .toList()
        // Example: favorites a and b in category X and c in category Y give [(X,[a,b]),(Y,[c])].
        // Favorites that fromFavorite turns into null, or that have no category, are dropped.
        GasStationApiRequestParam(categoryItems, fuelType)
    }

    /**
     * Only the favorite ids are kept; the stations themselves are loaded by fetchChargingStations.
     */
    private val chargingStations: Flowable<ChargingStationApiRequestParam> =
        favoritesByCategory(FavoriteType.CHARGING_STATION)
            .map { favorites -> ChargingStationApiRequestParam(favorites.map { it.id }) }

    private val campsites = favoritesByCategory(FavoriteType.CAMPSITE)
        .map { favorites -> CampsiteApiRequestParam(favorites.map { it.id }) }

    /**
     * Favorites that TorsaVelItem.fromFavorite cannot convert are dropped.
     */
    private val campingPitches = favoritesByCategory(FavoriteType.CAMPING_PITCH)
        .map { favorites -> TorsaVelApiRequestParam(favorites.mapNotNull { TorsaVelItem.fromFavorite(it) }) }

    /**
     * Favorites that PoiItem.fromFavorite cannot convert are dropped.
     */
    private val clubPois = favoritesByCategory(FavoriteType.ADAC_LOCATION)
        .map { favorites -> AdacPoiApiRequestParams(favorites.mapNotNull { PoiItem.fromFavorite(it) }) }

    /**
     * The raw favorites are passed through unchanged and later returned as the loaded result.
     */
    private val searchResults = favoritesByCategory(FavoriteType.SEARCH_RESULT)
        .map { favorites -> LocationApiRequestParam(favorites) }

    /**
     * LATEST keeps only the newest settings value when downstream lags. distinctUntilChanged
     * ignores settings changes that leave the selected fuel type the same.
     */
    private fun observeFuelType() =
        gasStationFilterRepository.getDistinctSettings().toFlowable(BackpressureStrategy.LATEST)
            .map { it.selectedFuelType }
            .distinctUntilChanged()

    // Requests count as the same when they cover the same item ids
    data class GasStationApiRequestParam(
        val gasStationCategoryItemsList: List<Pair2<String, List<String>>>,
        val fuelType: FuelType,
    ) : ApiRequest {
        // The ids are flattened across categories, so grouping does not matter but order does.
        // [(X,[a]),(Y,[b])] equals [(X,[a,b])], while [(X,[a]),(Y,[b])] differs from
        // [(Y,[b]),(X,[a])]. The fuel type must also match.
        override fun isSameRequest(other: Any, app: Application): Boolean {
            return when (other) {
                !is GasStationApiRequestParam -> false
                else -> {
                    val myIds = gasStationCategoryItemsList.flatMap { it.second }
                    val otherIds = other.gasStationCategoryItemsList.flatMap { it.second }

                    myIds == otherIds && fuelType == other.fuelType
                }
            }
        }
    }

    /**
     * List equality is order-sensitive and counts duplicates, so [a,b] and [b,a] are different
     * requests.
     */
    data class ChargingStationApiRequestParam(val ids: List<String>) : ApiRequest {
        override fun isSameRequest(other: Any, app: Application): Boolean {
            return when (other) {
                !is ChargingStationApiRequestParam -> false
                else -> {
                    ids == other.ids
                }
            }
        }
    }

    /**
     * Same rule as for charging stations: an equal id list in the same order counts as the same
     * request.
     */
    data class CampsiteApiRequestParam(val ids: List<String>) : ApiRequest {
        override fun isSameRequest(other: Any, app: Application): Boolean {
            return when (other) {
                !is CampsiteApiRequestParam -> false
                else -> {
                    ids  == other.ids
                }
            }
        }
    }

    /**
     * Only the item ids are compared, in order. A change to any other field of a pitch does not
     * count as a new request.
     */
    data class TorsaVelApiRequestParam(val pois: List<TorsaVelItem>) : ApiRequest {
        override fun isSameRequest(other: Any, app: Application): Boolean {
            return when (other) {
                !is TorsaVelApiRequestParam -> false
                else -> {
                    val myIds = pois.map { it.id }
                    val otherIds = other.pois.map { it.id }

                    myIds == otherIds
                }
            }
        }
    }

    /**
     * Same rule as for camping pitches: the ids are compared in order, and other fields are
     * ignored.
     */
    data class AdacPoiApiRequestParams(val pois: List<PoiItem>) : ApiRequest {
        override fun isSameRequest(other: Any, app: Application): Boolean {
            return when (other) {
                !is AdacPoiApiRequestParams -> false
                else -> {
                    val myIds = pois.map { it.id }
                    val otherIds = other.pois.map { it.id }

                    myIds == otherIds
                }
            }
        }
    }

    /**
     * Favorites are compared by id only, so editing, for example, a favorite's name with the same
     * ids in the same order is not a new request.
     */
    data class LocationApiRequestParam(val locations: List<CouchbaseFavorite>) : ApiRequest {
        override fun isSameRequest(other: Any, app: Application): Boolean {
            return when (other) {
                !is LocationApiRequestParam -> false
                else -> {
                    val myIds = locations.map { it.id }
                    val otherIds = other.locations.map { it.id }

                    myIds == otherIds
                }
            }
        }
    }

    /**
     * One field per loader, produced by the combineLatest in createPoiSource and read field by
     * field in loadWithRequests.
     */
    data class HomeFavoriteApiRequestParams(
        val gasStationParams: GasStationApiRequestParam,
        val chargingStationParams: ChargingStationApiRequestParam,
        val adacPoiParams: AdacPoiApiRequestParams,
        val locationParams: LocationApiRequestParam,
        val campsiteParams: CampsiteApiRequestParam,
        val torsaVelParams: TorsaVelApiRequestParam,
    )

    companion object {
        private const val RELOAD_INTERVAL_SECONDS = 300L
    }
}
