/*
 * Builds the ordered list of home screen widgets and publishes it through items as a Loaded list.
 * A 300-second interval timer, and any change of the selected fuel type, reload gas stations in a
 * search area built from the current location with the value 10000. The 50 stations nearest in a
 * straight line are sent for route distances, and the nearest one is shown as an overlay widget.
 * Every state change (overlay, news collapse, survey, permission) ends in rebuildItems, which
 * rebuilds the whole list from the current fields. The timer is started through scheduleRefresh
 * and stopped with stopTimer.
 */
package de.renmeno.mobile.navigation.business.home

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import de.renmeno.mobile.navigation_shared.util.location.LocationWrapper
import distance.DistanceBaseLocation
import distance.DistanceBaseType
import app.ext.listGetOrDefault
import app.gasstation.GasStationItem
import app.gasstation.GasStationRepository
import app.gasstation.filter.GasStationFilterRepository
import app.support.createIntervalObservable
import io.reactivex.rxjava3.disposables.Disposable
import app.navlinks.LinkConfig
import async.state.Loaded
import location.LocationManager2
import logging2.Logs
import app.home.NewsWidgetItem
import app.home.ViewModelRegistry
import org.threeten.bp.Instant
import app.permission2.LocationPermissionState as PermissionState
import app.poi2.PoiMapLifecycleManager
import app.di3.DrawableIds
import navigation.tunnel.RoutingRepository
import app.filter.SearchArea
import app.common.getStringResourceByName
import survey.Survey
import survey.SurveyManager
import analytics.tracking.HomeScreen
import ui.BaseViewModel
import app.home3.HomeWidgetItem
import app.home3.LinkWidgetData
import app.home3.LoadingWidgetItem
import app.home3.LocationPermissionState
import app.home3.LocationPermissionWidgetData
import app.home3.NearestGasStationData
import app.home3.SurveyWidgetData
import app.home3.TipsItem
import app.home3.TipsWidgetData

class HomeViewModel(
    private val app: Application,
    private val locationManager: LocationManager2,
    private val gasStationRepository: GasStationRepository,
    private val gasStationFilterRepository: GasStationFilterRepository,
    private val newsRepository: ViewModelRegistry,
    private val surveyReminderManager: SurveyManager,
    private val poiMapLifecycleManager: PoiMapLifecycleManager,
    private val couchbaseLinks: LinkConfig,
    private val routingRepository: RoutingRepository,
) : BaseViewModel() {
    /**
     * Holds the fuel filter subscription so that observeFilter can dispose the previous one before
     * subscribing again.
     */
    private var filterDisposable: Disposable? = null
    /**
     * Last state passed to setRouteState; while it is null no permission widget is shown.
     */
    private var state: PermissionState? = null
    /**
     * Result of the last gas station load: the loading placeholder, the nearest station, or null
     * when there is no location or the load failed; when set it is always the first widget.
     */
    private var overlayState: HomeWidgetItem? = null
    /**
     * Time the last station list arrived; scheduleRefresh uses it to shorten the first timer
     * delay.
     */
    private var lastUpdate: Instant? = null

    private val liveState = MutableLiveData<Loaded<List<HomeWidgetItem>>>()
    val items = liveState as LiveData<Loaded<List<HomeWidgetItem>>>

    /**
     * Seeded with the stored fuel type so that observeFilter reloads only when the settings stream
     * reports a different one.
     */
    private val filterLiveData = MutableLiveData(gasStationFilterRepository.getSettings().selectedFuelType)

    /**
     * Tips and links are built on the first rebuildItems and then reused, so later resource or
     * link changes are not picked up.
     */
    private val tipsLazy by lazy { buildTipsSection() }
    private val linksLazy by lazy { buildLinks() }
    private val reminderLazy by lazy { SurveyWidgetData(Survey.create(app)) }

    /**
     * Read once at construction; toggleFavorite replaces it with the updated copy.
     */
    private var newsItem: NewsWidgetItem? = createNewsItem()
    /**
     * Starts out disposed, so the first dispose call in startTimer or scheduleRefresh has nothing
     * to cancel.
     */
    private var timerJob: Disposable = Disposable.disposed()

    init {
        // Subscribing here means a fuel type change triggers a load even before any timer is
        // started.
        observeFilter()
    }

    fun dismissReminder() {
        surveyReminderManager.disableAllSurveys()
        rebuildItems()
    }

    fun stopTimer() = timerJob.dispose()

    /** Shows the widgets again as they stand (leaving another tab). */
    fun refresh() = rebuildItems()

    /**
     * Restarts the refresh so that it fires once the last load is 300 seconds old. With no last
     * update, or one more than 300 seconds old, loading starts at once. Otherwise a load 120
     * seconds ago gives a first delay of 180 seconds, then repeats every 300 seconds.
     */
    fun scheduleRefresh() {
        val lastUpdate = this.lastUpdate
        if (lastUpdate != null) {
            val nextUpdate = lastUpdate.plusSeconds(300L)
            if (Instant.now().isAfter(nextUpdate)) {
                startTimer()
            } else {
                // Wait only for the rest of the refresh interval before reloading
                timerJob.dispose()
                // Uses whole epoch seconds; a last update exactly 300 seconds old fails isAfter
                // above and lands here with a delay of 0.
                val initialDelay = 300L - (Instant.now().epochSecond - lastUpdate.epochSecond)
                timerJob = bind(createIntervalObservable(initialDelay, 300L), { loadNearbyGasStations() })
            }
        } else if (this.lastUpdate == null) {
            startTimer()
        }
    }

    /**
     * Also called inside the load chain; passing null makes the next scheduleRefresh load
     * immediately.
     */
    fun setLastUpdate(time: Instant?) {
        this.lastUpdate = time
    }

    fun completeSurvey() {
        surveyReminderManager.disableSurveyCardAndPopup()
        rebuildItems()
    }

    /**
     * Flips the collapsed flag, tracks close or open to match, registers the updated copy with the
     * registry and shows it.
     */
    fun toggleFavorite(item: NewsWidgetItem) {
        val collapsed = !item.collapsed
        if (collapsed) HomeScreen.trackAnnouncementClose() else HomeScreen.trackAnnouncementOpen()
        val updated = item.copy(collapsed = collapsed)
        newsRepository.register(app, updated)
        newsItem = updated
        rebuildItems()
    }

    fun setRouteState(state: PermissionState) {
        this.state = state
        rebuildItems()
    }

    /**
     * Builds the resource name from the index, e.g. 3 gives "tipsAndTricks_description_3";
     * buildTipsSection treats a null result as absent.
     */
    private fun getTipDescription(i: Int): String? =
        app.getStringResourceByName(String.format("tipsAndTricks_description_%d", i))

    private fun getTipTitle(i: Int): String? =
        app.getStringResourceByName(String.format("tipsAndTricks_title_%d", i))

    private fun buildLinks() = LinkWidgetData.toLinkWidgets(couchbaseLinks)

    /**
     * With no current location the overlay is cleared. Otherwise it first shows the loading item,
     * then loads stations for the selected fuel inside the bounding box. Their distances are
     * measured from the user's position before they are handed to routing.
     */
    private fun loadNearbyGasStations() {
        val location = locationManager.currentLocation
        if (location == null) {
            setOverlayState(null)
            return
        }

        setOverlayState(LoadingWidgetItem.INSTANCE)

        val preferredFuel = gasStationFilterRepository.getSettings().selectedFuelType
        val bbox = SearchArea.BoundingBoxSearchArea
            .fromPoint(location, 10000L)
            .computeBbox(app)

        // lastUpdate is set as soon as the station list arrives, before routing, so a failure in
        // routing still counts as an update.
        val nearbyGasStations = gasStationRepository
            .loadGasStationList(bbox, preferredFuel)
            .flatMap { gasStations ->
                setLastUpdate(Instant.now())
                // Stations without a linear distance have a null key, which sorts first, so they
                // are kept among the 50 passed to routing.
                gasStations
                    .map { it.toStationDetails(
                        DistanceBaseLocation(DistanceBaseType.USER, LocationWrapper.fromLatLon(location)),
                        false,
                        preferredFuel,
                    ) }
                    .sortedBy { it.distanceInfo?.linearDistance }
                    .take(50)
                    .let { routingRepository.getRouteDistances(it) }
            }

        // Takes the GasStationItem with the shortest route distance, falling back to its linear
        // distance where no route distance exists. An empty result gives
        // NearestGasStationData(null), and any error clears the overlay.
        bind(nearbyGasStations, { result ->
            val nearest = result
                .filterIsInstance<GasStationItem>()
                .sortedBy { it.distanceInfo?.routingDistanceData?.distanceInMeter ?: it.distanceInfo?.linearDistance?.toDouble() }
                .firstOrNull()

            setOverlayState(NearestGasStationData(nearest))
        }, { setOverlayState(null) })
    }

    private fun createNewsItem(): NewsWidgetItem? = newsRepository.provide(app)

    private fun buildTipsSection(): TipsWidgetData {
        val icons = listOf(
            DrawableIds.ic_bookmark_outline_secondary,
            DrawableIds.ic_questionmark_black_secondary,
            DrawableIds.ic_route_black_secondary,
            DrawableIds.ic_magnify_black_secondary,
            DrawableIds.ic_map_black_secondary,
        )

        // Tips are numbered from 1 and read until the first missing title
        val entries = mutableListOf<TipsItem>().apply {
            var i = 1
            while (true) {
                val title = getTipTitle(i)
                    ?: break

                // A missing description is shown as empty text, whereas a missing title ends the
                // list.
                val description = getTipDescription(i)
                    ?: ""

                // Tips beyond the five icons get the question mark icon; e.g. tip 6 looks up index
                // 5, which is out of range.
                val iconResId = icons.listGetOrDefault(i - 1, DrawableIds.ic_questionmark_black_secondary)
                add(TipsItem(iconResId, title, description))
                i++
            }
        }

        return TipsWidgetData(entries)
    }

    private fun setOverlayState(value: HomeWidgetItem?) {
        overlayState = value
        rebuildItems()
    }

    /**
     * Reloads stations only when the selected fuel type differs from the last one seen. Errors are
     * only logged.
     */
    private fun observeFilter() {
        filterDisposable?.dispose()
        filterDisposable = bind(gasStationFilterRepository.getDistinctSettings(), { config ->
            if (filterLiveData.value != config.selectedFuelType) {
                filterLiveData.value = config.selectedFuelType
                loadNearbyGasStations()
            }
        }, { error -> Logs.debug("error", error as Throwable) })
    }

    /**
     * Disposes any running timer, then loads immediately and every 300 seconds after that.
     */
    private fun startTimer() {
        timerJob.dispose()
        timerJob = bind(createIntervalObservable(0, 300L), { loadNearbyGasStations() })
    }

    /**
     * Builds the list in a fixed order: overlay, news, survey card, permission widget, tips, then
     * links. The permission widget appears only for a set state that is not granted
     * (PERMISSION_NOT_GIVEN) or lacks location accuracy (LOCATION_DISABLED).
     */
    private fun rebuildItems() {
        val newItems = mutableListOf<HomeWidgetItem>().apply {
            if (overlayState != null) add(overlayState!!)
            if (newsItem != null) add(newsItem!!)
            if (surveyReminderManager.canShowSurveyCard()) add(reminderLazy)
            val permissionState = state?.let {
                if (!it.isGranted()) LocationPermissionState.PERMISSION_NOT_GIVEN
                else if (!it.isLocationAccuracyAvailable) LocationPermissionState.LOCATION_DISABLED else null
            }
            if (permissionState != null) add(LocationPermissionWidgetData(permissionState))
            add(tipsLazy)
            addAll(linksLazy)
        }

        // Publishes a new list on every call, even when nothing changed.
        liveState.value = Loaded(newItems)
    }

    companion object
}
