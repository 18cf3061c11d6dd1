/*
 * Loads traffic items for the map search area through the shared search-results base class and
 * reloads them when the area or the traffic filter settings change. Area and filter emissions are
 * paired into a TrafficApiRequestParam and handed to apiCall through ensureRequestParam. The
 * returned items get distances applied and are sorted nearest first. Failures become Failed values
 * instead of ending the stream.
 */
package app.traffic

import android.app.Application
import app.common.ErrorUtils
import app.errors.ErrorType2
import app.ext.checkNotice
import app.filter.MapSearchAreaPublisher
import app.filter.SearchAreaRequest
import app.filter.SearchRequestSource
import app.filter.SearchResultsViewModel
import io.reactivex.rxjava3.kotlin.Flowables
import io.reactivex.rxjava3.core.BackpressureStrategy
import app.location.LocationItem
import app.poimap.ApiResultSource
import io.reactivex.rxjava3.core.Flowable
import async.state.Failed
import async.state.Loaded
import async.state.Loadable
import de.renmeno.mobile.navigation.filter.traffic.TrafficFilterSettings
import de.renmeno.mobile.navigation.filter.traffic.TrafficFilterSettingsStore
import location.LocationManager2

class TrafficItemsViewModel(
    app: Application,
    locationManager: LocationManager2,
    mapSearchAreaPublisher: MapSearchAreaPublisher,
    private val trafficRepository: TrafficRepository,
    private val trafficFilterRepository: TrafficFilterSettingsStore
) : SearchResultsViewModel(
    app = app,
    locationManager = locationManager,
    mapSearchAreaPublisher = mapSearchAreaPublisher
) {
    /**
     * Passed to the base class as the reload interval, in seconds.
     */
    private val reloadIntervalSeconds = 300L
    private val errorType = ErrorType2.TRAFFIC_ZOOM_LEVEL_TOO_LOW

    override fun getReloadInterval(): Long = reloadIntervalSeconds

    /**
     * Request key pairing filter settings with a search area; equals and hashCode cover both
     * fields, so two params are equal only when both match.
     */
    class TrafficApiRequestParam(
        val trafficFilterSettings: TrafficFilterSettings,
        override val searchAreaRequest: SearchAreaRequest
    ) : SearchRequestSource() {

        override fun getRequest(): SearchAreaRequest {
            return searchAreaRequest
        }

        /**
         * Looser than equals: the area part is judged by the inherited canReuseResults rather than
         * by exact equality, while the filter settings must still be equal.
         */
        override fun isSameRequest(other: Any, app: Application): Boolean {
            return other is TrafficApiRequestParam &&
                    canReuseResults(other, app) &&
                    trafficFilterSettings == other.trafficFilterSettings
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TrafficApiRequestParam) return false
            if (trafficFilterSettings != other.trafficFilterSettings) return false
            if (searchAreaRequest != other.searchAreaRequest) return false
            return true
        }

        override fun hashCode(): Int {
            var result = trafficFilterSettings.hashCode()
            result = 31 * result + searchAreaRequest.hashCode()
            return result
        }

        override fun toString(): String {
            return "TrafficApiRequestParam(trafficFilterSettings=$trafficFilterSettings, searchAreaRequest=$searchAreaRequest)"
        }
    }

    override fun createLoadingMessage(): ErrorType2 = errorType

    /**
     * Wraps each successful list in Loaded and turns any error into Failed via ErrorUtils, so a
     * failed request arrives as a value instead of an error signal.
     */
    private val apiCall =
        ApiResultSource { trafficApiRequestParam: TrafficApiRequestParam ->
            trafficRepository.loadTrafficList(
                app,
                trafficApiRequestParam.getRequest().searchArea.computeBbox(app),
                trafficApiRequestParam.trafficFilterSettings
            ).map<Loadable<List<TrafficItem>>> { Loaded(it) }
                .onErrorReturn { exception -> Failed(ErrorUtils.toErrorModel(exception)) }
        }

    override fun reset() {
        super.reset()
        // apiCall is a field of this subclass, so it is reset here after the base class state.
        apiCall.reset()
    }

    /**
     * Combines the [searchAreaResults] observable with the [trafficFilterRepository]
     * to create a [TrafficApiRequestParam] observable. This ensures that the traffic API
     * endpoint is called when either the search area changes or when the traffic filters
     * are modified.
     */
    override fun createPoiSource(): Flowable<Loadable<List<LocationItem>>> {
        // Disposes whatever loadDisposable holds before the new pipeline is built.
        loadDisposable.dispose()
        // combineLatest waits for a first value from each source, then emits a pair whenever
        // either source changes; first is the area and second is the settings.
        return Flowables.combineLatest(searchAreaResults, trafficItemFlowable).map {
            TrafficApiRequestParam(it.second, it.first)
        }.loadWithRequests({ param ->
            ensureRequestParam(apiCall, param)
        }).map { apiResult ->
            Loadable.mapLoaded(apiResult.result) { items ->
                items.applyDistances(currentDistanceBaseLocation()).filterIsInstance<TrafficItem>().sortByDistanceFromCurrentPosition()
            }
        }
    }

    /**
     * Traffic filter settings that trigger a new request.
     */
    private val trafficItemFlowable: Flowable<TrafficFilterSettings>
        get() = trafficFilterRepository.settingsObservable.toFlowable(BackpressureStrategy.LATEST).distinctUntilChanged().doOnNext {
            checkNotice("")
        }

    /**
     * sortedWith returns a new list and is stable, so items with equal distances keep their
     * incoming order.
     */
    private fun List<TrafficItem>.sortByDistanceFromCurrentPosition(): List<TrafficItem> =
        sortedWith(DistanceComparator())

    private class DistanceComparator : Comparator<TrafficItem> {
        override fun compare(o1: TrafficItem, o2: TrafficItem): Int {
            // compareValues ranks null below any number, so items without a distance come first;
            // distances null, 500 and 120 sort as null, 120, 500.
            return compareValues(o1.distanceInfo?.linearDistance, o2.distanceInfo?.linearDistance)
        }
    }
}
