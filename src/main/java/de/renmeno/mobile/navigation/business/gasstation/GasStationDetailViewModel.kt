/*
 * Builds the detail view of a single gas station from the tab state and backend data. handleState
 * publishes the selected tab item into selectedLocation. toLocationSingle sends each item through
 * loadLocationDetails, which merges backend details into the item, dispatches the result, and then
 * applies the item's favorite status. fetchPoiById turns a permalink into an item using the
 * current fuel type filter. routingUi and primaryAction are worked out again on every read, from
 * the tracking context of the current state.
 */
package de.renmeno.mobile.navigation.business.gasstation

import androidx.lifecycle.MutableLiveData
import app.corridor2.CorridorSearchViewModel2
import de.renmeno.mobile.navigation.business.permalink.ImxIdResponse
import de.renmeno.mobile.navigation.ui.shared.KnownLocationDetailViewModel
import de.renmeno.mobile.navigation_shared.logic.couchbase.datasources.CouchbaseFavorite
import de.renmeno.mobile.navigation_shared.logic.gasStation.model.GasStation
import de.renmeno.mobile.navigation_shared.logic.gasStation.model.GasStationData
import de.renmeno.mobile.navigation_shared.logic.gasStation.model.GasStationResponse
import app.favorites2.FavoriteRepository
import app.gasstation.filter.GasStationFilterRepository
import app.gasstation.filter.ResolvedGasStationFilterSettings
import app.gasstation.GasStationItem
import app.gasstation.GasStationRepository
import app.geo.LatLon
import app.home.HomeFavoriteViewModel
import app.imx.ImxIdRepository
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.zipWith
import java.util.Optional
import app.location.LocationItem
import logging2.debug as logDebug
import app.poi.PoiListViewModel
import app.poi2.PoiManagerType
import app.poi2.PoiMapLifecycleManager
import navigation.tunnel.RoutingRepository
import gasstation.search.GasStationSearchViewModel
import app.filter.MapSearchAreaPublisher
import app.route.state2.NavigationScreenState
import app.route.state2.StateStackStore
import app.route.state2.NavigationScreenState.TrackingContext
import poi.sync.PoiBatchDispatcher
import analytics.tracking.GasStationScreen
import analytics.tracking.RouteFavoritesTracking
import analytics.tracking.RouteGasStationScreen
import analytics.tracking.WaypointActionListener
import analytics.tracking.WaypointScreenListener

class GasStationDetailViewModel(
	private val gasStationRepository: GasStationRepository,
	private val favoriteRepository: FavoriteRepository,
	private val gasStationFilterRepository: GasStationFilterRepository,
	private val updateGasStationUseCase: PoiBatchDispatcher,
	private val permalinkRepository: ImxIdRepository,
	appStateManager: StateStackStore,
	gasStationPoiManager: GasStationSearchViewModel,
	corridorPoiManager: CorridorSearchViewModel2,
	homeFavoritePoiManager: HomeFavoriteViewModel,
	staticPoiManager: PoiListViewModel,
	routingRepository: RoutingRepository,
	poiMapLifecycleManager: PoiMapLifecycleManager,
	searchAreaPublisher: MapSearchAreaPublisher,
) : KnownLocationDetailViewModel<GasStationItem>(
	appStateManager,
	NavigationScreenState.GasStationDetail::class,
	GasStationItem::class,
	favoriteRepository,
	gasStationPoiManager,
	corridorPoiManager,
	homeFavoritePoiManager,
	staticPoiManager,
	routingRepository,
	poiMapLifecycleManager,
	searchAreaPublisher,
	PoiManagerType.GasStation,
) {

	/**
	 * Empty when no tab entry is marked selected; it is written only by handleState, after the
	 * base class has handled the state.
	 */
	val selectedLocation = MutableLiveData<Optional<GasStationItem>>()

	override fun handleState(state: NavigationScreenState.PoiDetailBase) {
		super.handleState(state)
		// The nullable cast accepts a missing entry, but a selected entry of another type throws
		// ClassCastException.
		selectedLocation.value = Optional.ofNullable(state.tabIndex.firstOrNull { it.selected } as GasStationItem?)
	}

	/**
	 * Any LocationItem that is not a GasStationItem fails at this cast before anything is loaded.
	 */
	override fun toLocationSingle(item: LocationItem): Single<GasStationItem> =
		loadLocationDetails(item as GasStationItem)

	/**
	 * Loads the location details specific for gas station items.
	 *
	 * @param location the item to be retrieved
	 */
	fun loadLocationDetails(location: GasStationItem): Single<GasStationItem> =
		listOfNotNull(
			location.gasStationCategory?.let { category ->
				gasStationRepository
					.loadGasStationDetails(listOf(Pair(category, listOf(location.id))))
					.map(GasStationResponseMapper(location, this)::toLocation)
					.doOnSuccess { updateGasStationUseCase.dispatchItems(it) }
					.doOnError(ErrorLogger::logError)
					.let { it.withRoutingDistance(location).toFlowable() }
			} ?: Flowable.just(location),
			favoriteRepository.findFavoriteLocation(location)
		)
			.let { Flowable.combineLatest(it, IdentityArrayMapper::identity) }
			.map(FavoriteLocationMapper::toFavoriteLocation)
			.firstOrError()

	override fun refresh() {
		// Closes the waypoint on the current tracking listener before the base refresh runs; when
		// routingUi is null, nothing is called.
		routingUi?.onCloseWaypoint()
		super.refresh()
	}

	/**
	 * Pairs the permalink response with the first resolved filter settings; if either of them
	 * fails, the whole Single fails.
	 */
	override fun fetchPoiById(permaLink: String): Single<GasStationItem> =
		permalinkRepository
			.fetchImxId(permaLink)
			.zipWith(gasStationFilterRepository.getResolvedFilterObservable().firstOrError())
			.map(ImxLocationMapper::buildLocation)

	/**
	 * Null when there is no state or its context is none of the three listed.
	 */
	override val routingUi: WaypointActionListener? get() =
		when ((stateLiveData.value as NavigationScreenState.GasStationDetail?)?.trackingContext) {
			TrackingContext.WAYPOINT -> RouteGasStationScreen
			TrackingContext.WAYPOINT_FROM_FAVORITES -> RouteFavoritesTracking.INSTANCE
			TrackingContext.NEW_ROUTE -> GasStationScreen
			else -> null
		}

	/**
	 * Only WAYPOINT selects RouteGasStationScreen; WAYPOINT_FROM_FAVORITES, NEW_ROUTE and a
	 * missing state all fall back to GasStationScreen.
	 */
	val primaryAction: WaypointScreenListener get() =
		if ((stateLiveData.value as NavigationScreenState.GasStationDetail?)?.trackingContext == TrackingContext.WAYPOINT) {
			RouteGasStationScreen
		}
		else {
			GasStationScreen
		}

	private object IdentityArrayMapper { fun identity(it: Array<Any>) = it }

	private object ErrorLogger { fun logError(e: Throwable) = logDebug("Error loading gas station details.", e) }

	private class GasStationResponseMapper(
		private val location: GasStationItem,
		private val model: GasStationDetailViewModel) {

		/**
		 * Uses only the first returned POI; an empty list throws, which fails the Single in
		 * loadLocationDetails.
		 */
		fun toLocation(gasStationResponse: GasStationResponse): GasStationItem {
			val gasStation = gasStationResponse.pois.getOrNull(0)
				?: throw Exception("Gas Station Detail #ID ${location.id} was not found on backend")

			// The fuel type is read from the filter settings when this mapping runs. The favorite
			// flag passed here is overwritten later by FavoriteLocationMapper.
			val details = gasStation.toStationDetails(
				null,
				location.isFavorited,
				model.gasStationFilterRepository.getSettings().selectedFuelType,
			)
			// Distance comes from the incoming item, not from the backend details.
			val distanceInfo = location.distanceInfo

			// The backend value wins unless it is blank; then the known one is kept.
			return details.copy(
				payAtPumpId = if (!gasStation.data.payAtPumpId.isNullOrBlank()) gasStation.data.payAtPumpId else location.payAtPumpId,
				distanceInfo = distanceInfo,
			)
		}
	}

	private object FavoriteLocationMapper {
		/**
		 * A present favorite sets isFavorited to true and the label to its customName. An absent
		 * one sets isFavorited to false and the label to null, replacing any label the item had.
		 */
		internal fun toFavoriteLocation(result: Array<Any>): GasStationItem {
			val item = result[0] as GasStationItem
			val favorite = result[1] as Optional<CouchbaseFavorite>
			val label = if (favorite.isPresent) {
				favorite.get().customName
			} else {
				null
			}
			return item.copy(isFavorited = favorite.isPresent, label = label)
		}
	}

	private object ImxLocationMapper {
		/**
		 * The station is built at LatLon(0.0, 0.0) with a default GasStationData, and its id falls
		 * back to "" when getStationId returns null. It is then converted with the selected fuel
		 * type from the paired settings.
		 */
		fun buildLocation(pair: Pair<ImxIdResponse, ResolvedGasStationFilterSettings>): GasStationItem {
			val (response, settings) = pair
			return GasStation(
				LatLon(0.0, 0.0),
				response.getStationId() ?: "",
				response.getImxId(),
				GasStationData(),
			)
				.toStationDetails(null, false, settings.selectedFuelType, true)
		}
	}
}
