/*
 * Drives the point-of-interest detail screen from navigation state: each applied PoiLocationState
 * goes into stateLiveData and is turned into display LiveData for the title, address, icon,
 * category, location and favorite flag. A resolved LocationItem is rendered directly. A bare
 * PoiLocation first shows a placeholder and is reverse geocoded, and the first result is written
 * back into the state through updateLastState. For a LocationItem, favorite changes are observed
 * from FavoriteRepository and merged into the state the same way, and lastRequest keeps the same
 * item from being subscribed again. Toggle and rename actions write through the repository, and
 * each subscription is disposed when replaced and registered in disposables.
 */
package de.renmeno.mobile.navigation.business.poi

import android.app.Application
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import app.common.ErrorUtils
import app.common.toErrorResultOf as errorResult
import io.reactivex.rxjava3.disposables.Disposable
import app.errors.ErrorType2
import app.ext.checkNoticeCause
import app.ext.computationToMainFlowable
import app.ext.computationToMainSingle
import app.favorites2.FavoriteRepository
import app.favorites2.FavoriteSubscriptionInfo
import poi.FeatureClass
import poi.PoiCategory
import poi.FeatureSubclass
import app.location.RouteStop
import app.location.LocationItem
import app.location.PoiLocation
import io.reactivex.rxjava3.core.Completable
import app.route.state2.NavigationScreenState
import app.route.state2.RouteEvent
import app.route.state2.StateStackStore
import app.state.AppStateModifier
import app.state.AppStateViewModelBase
import async.state.Failed
import async.state.Loadable
import async.state.Loaded
import async.state.IdGenerator.randomUuid
import address.SearchResultLocationData
import couchbase.favorites.FavoriteType
import de.renmeno.mobile.geocodingcomponent.business.GeocodingRepository
import de.renmeno.mobile.navigation.ui.shared.LocationInfo
import de.renmeno.mobile.navigation_shared.logic.couchbase.datasources.CouchbaseFavorite
import de.renmeno.mobile.navigation_shared.logic.favorites.Favorite
import app.geo.LatLon
import de.renmeno.mobile.navigation.R

class PoiDetailViewModel(
    private val app: Application,
    appStatePropagator: StateStackStore,
    private val geocodingRepository: GeocodingRepository,
    private val favoriteRepository: FavoriteRepository,
) : AppStateViewModelBase<NavigationScreenState.PoiLocationState>(
    appStatePropagator,
    NavigationScreenState.PoiLocationState::class
) {

    val stateLiveData = MutableLiveData<NavigationScreenState.PoiLocationState>()

    /**
     * Starts as an already disposed handle, so the dispose() at the top of updateState does
     * nothing before the first geocode request; each new request replaces it.
     */
    private var reverseGeocodeDisposable = Disposable.disposed()

    private var favoriteDisposable = Disposable.disposed()

    /**
     * Id and location of the item whose favorite status is being observed; applyPoi compares
     * against it, and it is cleared on reload and whenever a bare PoiLocation is shown.
     */
    private var lastRequest: FavoriteSubscriptionInfo? = null

    private var customName: String? = null

    /**
     * Holds a placeholder Loaded while geocoding, Loaded details for a resolved item, or Failed
     * when geocoding finds nothing or errors; fallbackLiveData is false only while that geocode
     * request is pending and true once it fails or a LocationItem is applied.
     */
    val resultLiveData = MutableLiveData<Loadable<LocationInfo>>()
    val fallbackLiveData = MutableLiveData<Boolean>()
    val locationLiveData = MutableLiveData<LatLon>()
    val favoritedLiveData = MutableLiveData<Boolean>()

    override fun applyState(state: NavigationScreenState.PoiLocationState) = updateState(state)

    fun updateState(newState: NavigationScreenState.PoiLocationState) {
        // Cancels any geocode still running for an earlier state, so a late result cannot
        // overwrite the new one.
        reverseGeocodeDisposable.dispose()
        stateLiveData.value = newState
        val poiData = newState.poiLocationData
        if (poiData is LocationItem) {
            applyPoi(poiData)
        } else if (poiData is PoiLocation) {
            val location = poiData.location
            if (location != null) {
                // A bare coordinate has no favorite to watch yet, so the favorite subscription is
                // dropped and lastRequest cleared, letting the resolved item start a fresh one.
                favoriteDisposable.dispose()
                favoritedLiveData.value = false
                lastRequest = null
                resultLiveData.value = Loaded(
                    LocationInfo(
                        app.getString(R.string.searchResult_placeholder_title), "", null, null, null
                    )
                )
                fallbackLiveData.value = false
                locationLiveData.value = location.toGeoPoint()
                // Only the first returned feature is used; it becomes a resolved RouteStop that is
                // written back into the last state instead of being rendered here.
                val single = geocodingRepository.reverseGeocode(location.toLatLng(), 1, listOf("address"))
                    .computationToMainSingle()
                reverseGeocodeDisposable = single.subscribe({
                    if (it.features.isNotEmpty()) {
                        val feature = it.features.first()
                        val searchResult = RouteStop.createResolved(feature)
                        updateLastState {
                            it.copy(poiLocationData = searchResult)
                        }
                    } else {
                        // An empty result and an error both end in Failed, with fallback enabled
                        // and favorited reset; the error branch also reports the cause.
                        resultLiveData.value = Failed(ErrorType2.GEOCODING_FAILED.errorResult())
                        fallbackLiveData.value = true
                        favoritedLiveData.value = false
                    }
                }, {
                    checkNoticeCause("reverse geocoding failed", it)
                    resultLiveData.value = Failed(ErrorUtils.toErrorModel(it))
                    fallbackLiveData.value = true
                    favoritedLiveData.value = false
                })
                disposables.add(reverseGeocodeDisposable)
            }
        }
    }

    private fun applyPoi(item: LocationItem) {
        val detailedFormattedAddress = item.getDetailedFormattedAddress(app)
        locationLiveData.value = item.location?.toGeoPoint()
        favoritedLiveData.value = item.isFavorited
        // Resubscribes only when both the id and the location differ from lastRequest; for
        // example, the state rewritten by observeFavorites keeps the same id and location, so it
        // does not start another subscription.
        if (lastRequest?.id != item.id && lastRequest?.location != item.location) {
            observeFavorites(item)
        }
        // Only search results and the two favorite types carry a feature; any other item shows no
        // icon or category.
        val feature = when (item) {
            is SearchResultLocationData -> item.feature
            is CouchbaseFavorite -> item.toFeature()
            is Favorite -> item.toFeature()
            else -> null
        }
        val iconDrawable: Drawable?
        val categoryName: String?
        if (feature != null) {
            val type = feature.type
            val clazz = FeatureClass.fromClazz(feature.clazz)
            val subclass = FeatureSubclass.fromSubclass(feature.subclass)

            // Create Drawable Object of Category
            iconDrawable = if (clazz != null) {
                ContextCompat.getDrawable(app, PoiCategory.getResource(type, clazz, subclass))
            } else {
                null
            }
            categoryName = clazz?.label(app, subclass)
        } else {
            iconDrawable = null
            categoryName = null
        }
        resultLiveData.value = Loaded(
            LocationInfo(
                detailedFormattedAddress.title,
                detailedFormattedAddress.addressLine,
                iconDrawable,
                categoryName,
                null
            )
        )
        fallbackLiveData.value = true
    }

    private fun observeFavorites(item: LocationItem) {
        favoriteDisposable.dispose()
        lastRequest = FavoriteSubscriptionInfo(item.id, item.location)
        // Each emission is an Optional-style value: when present, the stored custom name replaces
        // the item's name, and otherwise only the flag is cleared and the existing name stays.
        favoriteDisposable = favoriteRepository.findFavoriteLocation(item)
            .computationToMainFlowable()
            .subscribe({
                updateLastState { state ->
                    val isFavorite = it.isPresent
                    val poiData = when (val poiData = state.poiLocationData) {
                        is SearchResultLocationData -> {
                            if (isFavorite) {
                                poiData.copy(isFavorited = isFavorite, customName = it.get().customName)
                            } else {
                                poiData.copy(isFavorited = isFavorite)
                            }
                        }

                        is CouchbaseFavorite -> {
                            if (isFavorite) {
                                poiData.copy(isFavorited = isFavorite, customName = it.get().customName)
                            } else {
                                poiData.copy(isFavorited = isFavorite)
                            }
                        }
                        else -> poiData
                    }
                    state.copy(poiLocationData = poiData, )
                }
            }, { checkNoticeCause("getting favorites failed", it) })
        disposables.add(favoriteDisposable)
    }

    override fun reload() {
        super.reload()
        // Clearing lastRequest means the check in applyPoi no longer matches the previously
        // observed item.
        lastRequest = null
    }

    fun dispatchToggleFavorite(onFavoriteUpdate: (Boolean) -> Unit) {
        val poiData = stateLiveData.value?.poiLocationData

        val favoriteAction: Completable
        val postAction: () -> Unit
        if (poiData is LocationItem) {
            // The current LiveData flag decides between remove and save, not a repository lookup;
            // a null value counts as not favorited.
            if (favoritedLiveData.value == true) {
                favoriteAction = favoriteRepository.removeFavoriteLocation(poiData)
                postAction = { onFavoriteUpdate(false) }
            } else {
                // Saving uses the custom name carried by the item itself.
                favoriteAction = favoriteRepository.saveLocationFavorite(poiData, poiData.customName)
                postAction = { onFavoriteUpdate(true) }
            }
        } else if (poiData is PoiLocation) {
            // A PoiLocation without coordinates cannot be saved, so the toggle does nothing and
            // the callback is not called.
            val location = poiData.location ?: return
            val placeholder = app.getString(R.string.searchResult_placeholder_title)
            // The new favorite gets a random id and the placeholder title, because no geocoded
            // name exists yet.
            val newFavorite = CouchbaseFavorite(
                randomUuid(),
                placeholder,
                null,
                FavoriteType.SEARCH_RESULT,
                null,
                null,
                null,
                location,
                null
            )
            favoriteAction = favoriteRepository.addFavorite(newFavorite)
            // Once the add completes, the screen state switches to the new favorite. If the search
            // was started to edit a waypoint, the waypoint with the same internalId also gets it
            // as its search item. Both changes go into a single updateAllStates call with replace
            // = true.
            postAction = {
                onFavoriteUpdate(true)

                val modifiers = mutableListOf<AppStateModifier>()
                modifiers += AppStateModifier(NavigationScreenState.PoiLocationState::class) { state ->
                    (state as NavigationScreenState.PoiLocationState).copy(poiLocationData = newFavorite)
                }

                // only update the waypoint when the search was started to edit one
                val searchedWaypoint = (stateLiveData.value?.searchFor as? RouteEvent.WaypointEdit)?.waypoint
                if (searchedWaypoint != null) {
                    modifiers += AppStateModifier(NavigationScreenState.SelectingRoute::class) { state ->
                        (state as NavigationScreenState.SelectingRoute).copy(waypoints = state.waypoints.map {
                            if (it.internalId == searchedWaypoint.internalId) {
                                it.copy(searchItem = newFavorite)
                            } else {
                                it
                            }
                        })
                    }
                }

                updateAllStates(replace = true, *modifiers.toTypedArray())
            }
        } else {
            // Any other data type has nothing to toggle, so no repository call is made and the
            // callback is not called.
            return
        }
        favoriteAction.bindCompletable(
            onComplete = postAction
        )
    }

    fun dispatchCustomName(name: String?) {
        this.customName = name
    }

    fun dispatchRetry() {
        dispatchSecondaryAction()
    }

    fun renameFavorite(name: String) {
        val item = stateLiveData.value?.poiLocationData as? LocationItem ?: return
        // A blank or whitespace-only name is saved as null, e.g. "  " becomes null; errors are
        // reported rather than shown on the screen.
        favoriteRepository.saveLocationFavorite(item, if (name.isBlank()) null else name)
            .bindCompletable(
                onComplete = {},
                onError = { ErrorUtils.report(it) }
            )
    }
}
