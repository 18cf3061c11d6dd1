/*
 * Connects the ADAC POI detail screen state to the POI manager and the filter settings store. It
 * exposes the stored filter settings as LiveData and forwards each applied state to
 * onStateChanged. It turns a POI selection into a route action and saves filter changes back to
 * the store.
 */
package de.renmeno.mobile.navigation.business.adacPoi

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import app.route.state2.NavigationScreenState
import app.route.state2.NavigationScreenState.AdacPoiDetail2
import app.route.state2.RouteAction
import app.route.state2.StateStackStore
import app.state.AppStateViewModelBase
import de.renmeno.mobile.navigation_shared.logic.adacPoi.AdacPoiItem
import de.renmeno.mobile.navigation_shared.ui.filters.adac.AdacPoiFilterSettings
import de.renmeno.mobile.navigation_shared.ui.filters.adac.AdacPoiFilterSettingsStore

public class AdacPoiViewModel(
    appStateManager: StateStackStore,
    private val adacPoiManager: AdacPoiManager,
    private val adacPoiFilterRepository: AdacPoiFilterSettingsStore
) : AppStateViewModelBase<NavigationScreenState.AdacPoiDetail2>(appStateManager, AdacPoiDetail2::class) {
    /**
     * fromPublisher subscribes to settingsFlow only while the LiveData has active observers.
     */
    public val filterSettingsLiveData: LiveData<AdacPoiFilterSettings> = LiveDataReactiveStreams.fromPublisher(adacPoiFilterRepository.settingsFlow)

    override fun applyState(state: AdacPoiDetail2) {
        onStateChanged(state)
    }

    public open fun onStateChanged(state: AdacPoiDetail2): Unit { }

    public fun selectPoi(poi: AdacPoiItem, back_: Boolean = false): Unit {
        // Only the first emission of poisStream is used, and firstOrError signals an error if the
        // stream completes empty.
        adacPoiManager.poisStream
            .firstOrError()
            .bindSingle {
                val route = RouteAction.create(poi, it, back_, false, true)
                // When RouteAction.create returns null, nothing is dispatched.
                route?.let {dispatchAction(it, true)}
            }
    }

    fun updateFilterSettings(settings: AdacPoiFilterSettings): Unit {
        // The manager builds its requests from this store's settingsFlow.
        adacPoiFilterRepository.saveSettings(settings)
    }
}
