/*
 * Lets traffic POI screens open an item's details and change the type filter. loadPoiDetails takes
 * the first emission of the items stream and builds a route action from the chosen item and that
 * list. It dispatches the action only when one is built. updateTypeFilter rewrites the stored
 * settings, and filterLiveData exposes the settings stream to observers.
 */
package de.renmeno.mobile.navigation.business.traffic

import androidx.lifecycle.LiveDataReactiveStreams
import app.state.AppStateViewModelBase
import de.renmeno.mobile.navigation.filter.traffic.TrafficFilterSettingsStore
import app.route.state2.NavigationScreenState
import app.route.state2.RouteAction
import app.route.state2.StateStackStore
import app.traffic.TrafficItem
import app.traffic.TrafficItemsViewModel
import app.traffic.TrafficFilterType
import app.reactive.RxBinder
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.disposables.CompositeDisposable

class TrafficPoiViewModel(
    appStateManager: StateStackStore,
    private val trafficPoiManager: TrafficItemsViewModel,
    private val trafficFilterRepository: TrafficFilterSettingsStore
) : AppStateViewModelBase<NavigationScreenState>(appStateManager, NavigationScreenState::class), RxBinder {

    override val disposables = CompositeDisposable()

    /**
     * With LATEST backpressure only the newest settings value is kept while observers lag behind.
     */
    val filterLiveData = LiveDataReactiveStreams.fromPublisher(trafficFilterRepository.settingsObservable.toFlowable(BackpressureStrategy.LATEST))

    override fun applyState(state: NavigationScreenState) {
        // No state-dependent updates
    }

    fun loadPoiDetails(poi: TrafficItem, replace: Boolean = false) {
        // firstOrError completes after one list, so each call produces at most one dispatch, and
        // it errors if the stream ends empty.
        bindSingleWithDefaults(
            trafficPoiManager.poisStream.firstOrError(),
            {
                val action = RouteAction.create(poi, it, replace, false, true)
                if (action != null) dispatchAction(action, true)
            })
    }

    fun updateTypeFilter(types: Set<TrafficFilterType>) {
        val current = trafficFilterRepository.settings
        // The new types are passed as copy's first argument, and every other field keeps its
        // current value.
        trafficFilterRepository.saveSettings(current.copy(types))
    }
}
