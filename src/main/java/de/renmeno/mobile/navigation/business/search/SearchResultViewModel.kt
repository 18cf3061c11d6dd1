/*
 * Drives a search-result screen from a SearchResult navigation state: every state passed to
 * updateState is published in stateLiveData, the pin and expanded-flag streams are derived from
 * it, and a change of location data starts one of two loads. A LocationItem first has its route
 * distance filled in and is then turned into a title, an address, a category icon and a favorite
 * flag. An UnresolvedLocationData is shown at once with a placeholder, then reverse geocoded, and
 * the resolved stop goes back through updateState and replaces the top item of the state stack.
 * Each kind of Rx request lives in its own field and is disposed before it is replaced, so only
 * the newest request of a kind reaches the LiveData. The favorite, waypoint and search actions
 * read the current state and either call a repository or dispatch a RouteAction.
 */
package de.renmeno.mobile.navigation.business.search

import android.app.Application
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import address.SearchResultLocationData
import analytics.tracking.RouteDestinationScreen
import analytics.tracking.RouteFavoritesTracking
import analytics.tracking.RouteSearchResultTracking
import analytics.tracking.WaypointActionListener
import app.common.toErrorResultOf as createErrorModel
import app.common.logError
import app.common.toErrorModel
import app.di3.StringResources
import app.error.InternalException
import app.errors.ErrorType2
import app.ext.computationToMainFlowable
import app.ext.computationToMainSingle
import app.favorites2.FavoriteRepository
import app.favorites2.FavoriteSubscriptionInfo
import poi.FeatureClass
import poi.PoiCategory
import poi.FeatureSubclass
import app.geo.LatLon
import app.home.HomeFavoriteViewModel
import app.location.LocationItem
import app.location.RouteStop
import app.location.UnresolvedLocationData
import poi.PoiType
import app.poi2.PoiSettingsRepository
import member.MemberInfo
import app.route.state2.NavigationScreenState
import app.route.state2.NavigationScreenState.SearchResult
import app.route.state2.RouteAction
import app.route.state2.StateStackStore
import app.routetime.RouteSearchButtonData
import app.routetime.RouteWaypointType
import app.search.SearchMode
import app.search.SearchResultState
import app.search4.FavoriteData
import app.search4.PinLocationData
import app.state.AppStateViewModelBase
import async.state.Failed
import async.state.Loadable
import async.state.Loaded
import async.state.IdGenerator.randomUuid
import couchbase.favorites.FavoriteType
import de.renmeno.mobile.geocodingcomponent.business.Feature
import de.renmeno.mobile.geocodingcomponent.business.FeatureType
import de.renmeno.mobile.geocodingcomponent.business.GeocodingRepository
import de.renmeno.mobile.navigation.ui.shared.LocationInfo
import de.renmeno.mobile.navigation_shared.logic.couchbase.datasources.CouchbaseFavorite
import de.renmeno.mobile.navigation_shared.util.location.LocationWrapper
import distance.DistanceBaseLocation
import distance.DistanceBaseType
import location.LocationManager2
import logging2.Logs
import address.AbstractAddressLocation
import navigation.tunnel.RoutingRepository
import search.SearchHistoryRecorder
import settings.traffic.TrafficPreferences

/**
 * Tied to SearchResult states through the base class; applyState, the base-class hook, forwards
 * every state to updateState.
 */
class SearchResultViewModel(
    private val geocodingRepository: GeocodingRepository,
    private val addToSearchHistoryUseCase: SearchHistoryRecorder,
    private val app: Application,
    private val favoriteRepository: FavoriteRepository,
    private val poiSettingsRepository: PoiSettingsRepository,
    private val trafficSettingsRepository: TrafficPreferences,
    private val homeFavoritePoiManager: HomeFavoriteViewModel,
    private val routingRepository: RoutingRepository,
    private val locationManager: LocationManager2,
    appStateManager: StateStackStore
) : AppStateViewModelBase<SearchResult>(
    appStateManager,
    SearchResult::class
) {

    /**
     * Each field starts as an already disposed Disposable, so the dispose() that comes before each
     * new assignment is harmless on the first call, and each field holds at most one live request.
     */
    private var reverseGeocodeSubscription = io.reactivex.rxjava3.disposables.Disposable.disposed()
    private var routeSubscription = io.reactivex.rxjava3.disposables.Disposable.disposed()
    private var favoriteSubscription = io.reactivex.rxjava3.disposables.Disposable.disposed()
    private var poiTypeSubscription = io.reactivex.rxjava3.disposables.Disposable.disposed()
    private var unusedSubscription = io.reactivex.rxjava3.disposables.Disposable.disposed()

    private var query: String? = null

    /**
     * The state of the screen: updateState writes it and onCleared sets it to null, and
     * loadingLiveData and favoriteStateLiveData are both mapped from it.
     */
    val stateLiveData = MutableLiveData<SearchResult>()
    /**
     * The id and location of the item whose favorite status is being observed. applyDetailedPlace
     * compares against it to avoid subscribing again, and it is reset to null when an unresolved
     * location starts loading or the model is cleared.
     */
    private var pendingTarget: FavoriteSubscriptionInfo? = null

    /**
     * A null state maps to MemberInfo(null), and a missing centerLocation to false. After
     * onCleared nulls the state, observers therefore receive an empty pin.
     */
    val loadingLiveData = stateLiveData.map { state ->
        val centerLocation = state?.centerLocation ?: false
        // A SearchResultLocationData supplies its own feature, a CouchbaseFavorite is converted
        // with toFeature(), and an unresolved location gets a pin with no feature.
        // distinctUntilChanged then emits only when the MemberInfo is not equal to the previous
        // one.
        when (val locationData = state?.internalState?.locationData) {
            is SearchResultLocationData -> {
                MemberInfo(PinLocationData(locationData.feature, locationData, centerLocation))
            }

            is CouchbaseFavorite -> {
                MemberInfo(PinLocationData(locationData.toFeature(), locationData, centerLocation))
            }

            is UnresolvedLocationData -> {
                MemberInfo(PinLocationData(null, locationData, centerLocation))
            }

            else -> MemberInfo(null)
        }
    }.distinctUntilChanged()

    /**
     * The expanded flag, false when there is no state. Repeated values are filtered out, so
     * observers only see real changes; selectionLiveData exposes this stream read-only.
     */
    private val favoriteStateLiveData = stateLiveData.map {
        it?.internalState?.expanded ?: false
    }.distinctUntilChanged()

    val selectionLiveData: LiveData<Boolean> = favoriteStateLiveData


    /**
     * Header content: Loaded from applyDetailedPlace, loadSearchResult or applyFeature, and Failed
     * only when an unresolved location could not be resolved and has no usable name.
     */
    val placeLiveData = MutableLiveData<Loadable<LocationInfo>>()
    /**
     * false while an unresolved location is being reverse geocoded, true once details or the
     * fallback header have been applied.
     */
    val resultFlagLiveData = MutableLiveData<Boolean>()
    val locationLiveData = MutableLiveData<LatLon>()
    val favoriteLiveData = MutableLiveData<FavoriteData>()

    /**
     * Holds the selected POI type as reported by poiSettingsRepository, with a null value meaning
     * none; selectPoiType reads the filtered copy to decide whether to toggle.
     */
    val poiTypeLiveData = MutableLiveData<MemberInfo<PoiType>>()
    val poiTypeStateLiveData = poiTypeLiveData.distinctUntilChanged()

    val searchResultState: SearchResultState?
        get() = stateLiveData.value?.internalState

    val location: DistanceBaseLocation?
        get() {
            // null until some location has been published, for example while applyDetailedPlace
            // got an item without a location.
            val latLon = locationLiveData.value ?: return null
            return DistanceBaseLocation(
                DistanceBaseType.LOCATION,
                LocationWrapper.fromLatLon(latLon)
            )
        }

    /**
     * Publishes the state first so the derived streams update, and subscribes to POI types again
     * on every call. Loading starts only when the new location data is not equal to the old one,
     * so a state with equal location data is only republished.
     */
    fun updateState(state: SearchResult) {
        val oldLocationData = stateLiveData.value?.internalState?.locationData
        stateLiveData.value = state
        val newLocationData = state.internalState.locationData
        observePoiTypes()

        if (oldLocationData != newLocationData) {
            // Drops any reverse geocode still pending for the previous location, so a late answer
            // cannot overwrite the new one.
            reverseGeocodeSubscription.dispose()

            // Location data of any other type is only published and loads nothing.
            if (newLocationData is LocationItem) {
                loadRoute(newLocationData) { item ->
                    applyDetailedPlace(item)
                }
            } else if (newLocationData is UnresolvedLocationData) {
                loadSearchResult()
            }
        }
    }

    /**
     * Chooses the tracking listener from the tracking context. It is null with no state or with
     * any other context, and callers use ?. so tracking is then skipped.
     */
    val navigationTarget: WaypointActionListener?
        get() = when (stateLiveData.value?.trackingContext) {
            NavigationScreenState.TrackingContext.NEW_ROUTE -> RouteDestinationScreen
            NavigationScreenState.TrackingContext.WAYPOINT -> RouteSearchResultTracking.INSTANCE
            NavigationScreenState.TrackingContext.WAYPOINT_FROM_FAVORITES -> RouteFavoritesTracking.INSTANCE
            else -> null
        }

    /**
     * Turns a resolved item into the screen data. loadRoute calls it with the item that has a
     * route distance, or with the original item if routing failed.
     */
    private fun applyDetailedPlace(item: LocationItem) {
        val details = item.getDetailedFormattedAddress(app)
        locationLiveData.value = item.location?.toGeoPoint()
        favoriteLiveData.value = FavoriteData(item.isFavorited)

        // Re-subscribe to the favorite state only when a different item is shown
        if (pendingTarget?.id != item.id) {
            // Both checks must pass. If only the id differs but the location is equal, for example
            // the same spot as a search result and then as a favorite, the existing subscription
            // stays. With a null pendingTarget, an item with a non-null id and location always
            // subscribes.
            if (pendingTarget?.location != item.location) {
                observeFavorite(item)
            }
        }


        // Only geocoded search results are recorded in the search history; favorites are not.
        if (item is SearchResultLocationData) {
            addToSearchHistoryUseCase.record(item.feature)
        }

        val feature = when (item) {
            is SearchResultLocationData -> item.feature
            is CouchbaseFavorite -> item.toFeature()
            else -> null
        }


        val categoryIcon: Drawable?
        val categoryLabel: String?
        if (feature == null) {
            categoryIcon = null
            categoryLabel = null
        } else {
            val type = feature.type
            // The category icon and label need a class that FeatureClass.fromClazz recognizes. An
            // unknown class leaves both null, and so does an item that has no feature.
            val clazz = FeatureClass.fromClazz(feature.clazz)
            val subclass = FeatureSubclass.fromSubclass(feature.subclass)
            categoryIcon = if (clazz != null) {
                val icon = PoiCategory.getResource(type, clazz, subclass)
                ContextCompat.getDrawable(app, icon)
            } else {
                null
            }
            categoryLabel = clazz?.label(app, subclass)
        }
        // The distance line comes from the item, so it reflects the route distance filled in by
        // loadRoute when that succeeded.
        placeLiveData.value = Loaded(
            LocationInfo(
                details.title,
                details.addressLine,
                categoryIcon,
                categoryLabel,
                item.getDistanceViewData(app)
            )
        )
        resultFlagLiveData.value = true
    }

    /**
     * Generic so the callback gets back the same subtype. Disposing first means a quick second
     * selection replaces the first request. Success and error both call onDone, so details are
     * always shown.
     */
    private fun <T : LocationItem> loadRoute(item: T, onDone: (T) -> Unit) {
        routeSubscription.dispose()

        routeSubscription = bindSingleWithDefaults(
            routingRepository.fillTargetWithRouteDistance(item),
            { onDone(it) },
            { onDone(item) } // Even if routing data can't be loaded, this should lead to a result
        )
    }

    /**
     * Fallback when reverse geocoding returns no features or fails. The favorite state is reset
     * with no rename option, and a name such as "  " counts as blank and leads to Failed(error).
     */
    private fun applyFeature(item: UnresolvedLocationData, error: InternalException) {
        resultFlagLiveData.value = true
        favoriteLiveData.value = FavoriteData(
            isFavorited = false,
            showRenameOption = false
        )

        val name = item.name
        if (!name.isNullOrBlank()) {
            val info = LocationInfo(
                headline = item.name,
                additionalLines = null,
                icon = null,
                typeText = null,
                distanceViewData = null
            )

            placeLiveData.value = Loaded(
                info
            )
        } else {
            placeLiveData.value = Failed(error)
        }
    }

    /**
     * Toggle: picking the type that is already selected stores MemberInfo(null), any other type
     * selects it. The UI learns of the change through observeType, not by a direct write here.
     */
    fun selectPoiType(poiType: PoiType) {
        val current = poiTypeStateLiveData.value?.value
        val reverse = current != null && current == poiType
        val newSelection = if (reverse) null else poiType
        poiSettingsRepository.setType(MemberInfo(newSelection))
    }

    private fun observePoiTypes() {
        poiTypeSubscription.dispose()
        // Runs on every updateState; errors are only logged, and poiTypeLiveData keeps its last
        // value.
        poiTypeSubscription = bindObservableWithDefaults(
            poiSettingsRepository.observeType(),
            { poiType -> poiTypeLiveData.value = MemberInfo(poiType.value) },
            { error -> logError(error.toErrorModel()) }
        )
    }

    private fun observeFavorite(item: LocationItem) {
        favoriteSubscription.dispose()
        // Set before subscribing so a later applyDetailedPlace can compare against it.
        pendingTarget = FavoriteSubscriptionInfo(item.id, item.location)
        val observable = favoriteRepository.findFavoriteLocation(item).computationToMainFlowable()
        favoriteSubscription = observable.subscribe(
            { favorite ->
                updateLastState {
                    // Each emission rewrites the current top state. If the favorite is present,
                    // the flag and stored custom name are copied in; if not, only the flag is
                    // cleared. Other location types stay as they are.
                    val cur = it.internalState.locationData
                    val isFavorited = favorite.isPresent
                    val next = when (cur) {
                        is SearchResultLocationData -> if (isFavorited) {
                            cur.copy(
                                isFavorited = isFavorited,
                                customName = favorite.get()?.customName
                            )
                        } else {
                            cur.copy(isFavorited = isFavorited)
                        }

                        is CouchbaseFavorite -> if (isFavorited) {
                            cur.copy(
                                isFavorited = isFavorited,
                                customName = favorite.get().customName
                            )
                        } else {
                            cur.copy(isFavorited = isFavorited)
                        }

                        else -> cur
                    }
                    it.copy(
                        internalState = it.internalState.copy(locationData = next)
                    )
                }
            }
        ) { e -> Logs.debug("getting favorites failed", e) }
        disposables.add(favoriteSubscription)
    }

    fun renameFavorite(name: String) {
        // Only a LocationItem can be renamed. A blank name such as "  " is saved as null, which
        // leaves the item without a custom name.
        val locationItem = searchResultState?.locationData as? LocationItem
        if (locationItem != null) {
            bindCompletableWithDefaults(
                favoriteRepository.saveLocationFavorite(locationItem, if (name.isBlank()) null else name)
            )
        }
    }

    /**
     * Add or remove is decided from favoriteLiveData, not from the item's own flag. The callback
     * receives false after a removal and true after a save.
     */
    fun toggleFavorite(onFavoriteUpdate: (isFavorite: Boolean) -> Unit) {
        val favoritable = searchResultState?.locationData
        when (favoritable) {
            is LocationItem -> {
                val isFavorite = favoriteLiveData.value?.isFavorited ?: false
                if (isFavorite) {
                    navigationTarget?.onRemoveFavorite()
                    bindCompletableWithDefaults(
                        favoriteRepository.removeFavoriteLocation(favoritable)
                    ) {
                        onFavoriteUpdate(false)
                    }
                } else {
                    navigationTarget?.onAddFavorite()
                    bindCompletableWithDefaults(
                        favoriteRepository.saveLocationFavorite(favoritable, favoritable.customName)
                    ) {
                        onFavoriteUpdate(true)
                    }
                }
            }

            is UnresolvedLocationData -> {
                // An unresolved location can only be added. It is stored as a SEARCH_RESULT
                // favorite with a new random id and the item's name and location, and the screen
                // then shows that favorite as its location data, so later toggles go through the
                // LocationItem branch.
                navigationTarget?.onAddFavorite()
                val tempFavorite = CouchbaseFavorite(
                    randomUuid(),
                    favoritable.name,
                    null,
                    FavoriteType.SEARCH_RESULT,
                    null,
                    null,
                    null,
                    favoritable.location,
                    null
                )
                bindCompletableWithDefaults(favoriteRepository.addFavorite(tempFavorite)) {
                    onFavoriteUpdate(true)

                    // Show the stored favorite as the current search result
                    updateLastState {
                        it.copy(
                            internalState = it.internalState.copy(
                                locationData = tempFavorite
                            )
                        )
                    }
                }
            }

            else -> return
        }
    }

    fun onRouteAction(addButtonActive: Boolean) {
        // Mode decides the action: NEW_ROUTE selects the item as a stop, CHANGE_WAYPOINT and
        // ADD_AS_WAYPOINT send a waypoint button, and any other mode does nothing.
        when (searchResultState?.mode) {
            SearchMode.NEW_ROUTE -> {
                navigationTarget?.onAddWaypoint()
                val selectedItem = searchResultState?.locationData
                dispatchAction(
                    RouteAction.SelectStopEvent.create(addButtonActive, selectedItem),
                    true
                )
            }

            SearchMode.CHANGE_WAYPOINT,
            SearchMode.ADD_AS_WAYPOINT -> {
                // Tracked as adding a waypoint only when no existing waypoint item is being
                // replaced.
                if (searchResultState?.changingWaypoint?.searchItem == null) {
                    navigationTarget?.onAddWaypoint()
                }
                val waypoint = searchResultState?.locationData
                // Reuses the button of the waypoint being changed with the new item; without one,
                // a new intermediate stop button is built.
                val button = searchResultState?.changingWaypoint?.copy(searchItem = waypoint)
                    ?: RouteSearchButtonData(RouteWaypointType.INTERMEDIATE_STOP, waypoint, false)
                dispatchAction(
                    RouteAction.RouteSelectionEvent(button),
                    true
                )
            }

            else -> {}
        }
    }

    /**
     * Builds a one-line title by feature type. A NEIGHBOURHOOD "Mitte" in place "Berlin" gives
     * "Mitte, Berlin"; an ADDRESS "Main Street" with house number "5" gives "Main Street 5". Null
     * parts are dropped, and any type not listed throws IllegalArgumentException.
     */
    fun getFormattedFeatureTitle(feature: Feature): String {
        val type = feature.type
        return if (setOf(
                FeatureType.COUNTRY,
                FeatureType.PLACE,
                FeatureType.REGION,
                FeatureType.DISTRICT,
                FeatureType.POI
            ).contains(type)
        ) {
            feature.name
        } else if (setOf(FeatureType.NEIGHBOURHOOD, FeatureType.LOCALITY).contains(type)) {
            listOfNotNull(feature.name, feature.postalAddress?.place?.name).joinToString(separator = ", ")
        } else {
            when (type) {
                FeatureType.ADDRESS ->
                    listOfNotNull(feature.name, feature.postalAddress?.houseNumber)

                FeatureType.POSTCODE ->
                    listOfNotNull(feature.name, feature.postalAddress?.place?.name)

                else -> throw IllegalArgumentException("Unsupported feature type " + feature.type)
            }.joinToString(separator = " ")
        }
    }

    fun loadSearchResult() {
        // Does nothing unless the current state holds an UnresolvedLocationData.
        val state = stateLiveData.value ?: return
        val unresolved = state.internalState.locationData as? UnresolvedLocationData ?: return
        // Stops favorite observation of the previous item, since an unresolved location has no
        // stored favorite to watch yet.
        favoriteSubscription.dispose()
        pendingTarget = null
        val name = unresolved.name ?: app.getString(StringResources.searchResult_placeholder_title)
        placeLiveData.value = Loaded(LocationInfo(
            headline = name,
            additionalLines = null,
            icon = null,
            typeText = null,
            distanceViewData = null
        )
        )
        resultFlagLiveData.value = false
        // Convert location to GeoPoint
        val newLatLon = unresolved.location.toGeoPoint()
        // Assigns only when the point changed, so observers of the location are not notified again
        // for the same point.
        if (locationLiveData.value != newLatLon) {
            locationLiveData.value = newLatLon
        }

        reverseGeocodeSubscription.dispose()
        // The geocoding type falls back to "address" when the unresolved data has none.
        val observable = geocodingRepository.reverseGeocode(
            unresolved.location.toLatLng(),
            1,
            listOf(unresolved.geocodingType ?: "address")
        ).computationToMainSingle()
        reverseGeocodeSubscription = observable.subscribe(
            { result ->
                if (result.features.isNotEmpty()) {
                    val feature = result.features.first()

                    val formattedTitle = getFormattedFeatureTitle(feature)
                    val featureResult = RouteStop.createFromFeature(
                        feature,
                        DistanceBaseLocation.fromLocationManager(locationManager)
                    )

                    // Keep the original location and, if set, the original name
                    val restoredLocationData = featureResult.copy(
                        location = unresolved.location,
                        customName = unresolved.name ?: featureResult.customName
                    )

                    val newState = state.copy(
                        internalState = state.internalState.copy(
                            locationData = restoredLocationData,
                            query = formattedTitle
                        ),
                        centerLocation = false
                    )

                    // The resolved data is no longer unresolved, so updateState moves on to the
                    // route and details path. ReplaceTopItem then swaps the stack's top state for
                    // the resolved one.
                    updateState(newState)

                    dispatchAction(RouteAction.ReplaceTopItem(newState))
                } else {
                    // No features found: shows the name-only header, or the GEOCODING_FAILED error
                    // if there is no name.
                    applyFeature(unresolved, ErrorType2.GEOCODING_FAILED.createErrorModel())
                }
            }
        ) { e ->
            Logs.debug("reverse geocoding failed", e)
            applyFeature(unresolved, e.toErrorModel())
        }
        disposables.add(reverseGeocodeSubscription)
    }

    override fun applyState(state: SearchResult) {
        updateState(state)
    }

    fun setTrafficEnabled(isEnabled: Boolean) {
        trafficSettingsRepository.setTrafficOverride(isEnabled)
    }

    /**
     * Ignored until a state has been set, because only the internal part is replaced.
     */
    fun setSearchResultState(searchResultState: SearchResultState) {
        val state = stateLiveData.value
        if (state != null) {
            updateState(state.copy(internalState = searchResultState))
        }
    }

    fun setQuery(query: String?) {
        this.query = query
    }

    fun onResumed() {}

    fun onPaused() {}

    override fun onCleared() {
        super.onCleared()
        pendingTarget = null
        // Setting null runs the mappings again, so loadingLiveData emits MemberInfo(null) and
        // selectionLiveData emits false.
        stateLiveData.value = null
    }

    fun onCancelSelection() {
        navigationTarget?.onCloseWaypoint()
        dispatchSecondaryAction()
    }

    /**
     * Only a LocationItem supplies a prefilled search; unresolved or missing data dispatches
     * EditSearch with null.
     */
    fun onNewSearch() {
        navigationTarget?.onEdit()
        val locationItem = searchResultState?.locationData as? LocationItem
        dispatchAction(RouteAction.EditSearch(locationItem?.getPrefilledSearch(app)), true)
    }

    fun onHomeFavoriteClicked() {
        // Delegates directly; the state of this screen is not touched.
        homeFavoritePoiManager.toggleFavorite()
    }
}
