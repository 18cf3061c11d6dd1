/*
 * Holds home-tab state. HomeState values from the store are posted into LiveData, and poiTypes is
 * derived from them. Tab selections are written to PoiSettingsRepository, and loadPoiTypes reads
 * the type back into tab. selectTab also raises a one-shot flag that shouldRefreshPois consumes.
 */
package de.renmeno.mobile.navigation.business.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.common.ErrorUtils
import app.poi2.PoiSettingsRepository
import app.route.state2.NavigationScreenState
import app.route.state2.StateStackStore
import app.state.AppStateViewModelBase
import member.MemberInfo
import settings.traffic.TrafficPreferences

class HomeTabViewModel(
    private val trafficSettingsRepository: TrafficPreferences,
    private val poiSettingsRepository: PoiSettingsRepository,
    appStateManager: StateStackStore
) : AppStateViewModelBase<NavigationScreenState.HomeState>(appStateManager, NavigationScreenState.HomeState::class) {

    private val mutableState = MutableLiveData<NavigationScreenState.HomeState>()

    var trafficEnabled: Boolean = false
    private val state: LiveData<NavigationScreenState.HomeState> = mutableState
    private val mutableTab = MutableLiveData<NewsCategory>()
    val tab: LiveData<NewsCategory> = mutableTab
    /**
     * Recomputed from each posted HomeState by wrapping its pendingDeeplinkData in MemberInfo, and
     * only while observed.
     */
    val poiTypes = state.map(TabPoiTypeMapper::toPoiTypes)

    private object TabStateReset {
        fun resetState(input: NavigationScreenState.HomeState) = input.copy(pendingDeeplinkData = null)
    }

    private object TabPoiTypeMapper {
        fun toPoiTypes(state: NavigationScreenState.HomeState) = MemberInfo(state.pendingDeeplinkData)
    }

    private object ErrorLogger{
        fun logError(error: Throwable) {
            ErrorUtils.report(error)
        }
    }

    override fun applyState(state: NavigationScreenState.HomeState) {
        mutableState.postValue(state)
    }

    fun resetTabState() {
        // updateLastState applies the copy with pendingDeeplinkData set to null and keeps the
        // other fields.
        updateLastState { TabStateReset.resetState(it) }
    }

    fun setTraffic(enabled: Boolean) {
        trafficSettingsRepository.setTrafficOverride(enabled)
    }

    fun selectTab(tab: NewsCategory) {
        // The flag is set before the type is saved. The tab LiveData is not posted here, only
        // through the loadPoiTypes subscription.
        tabSelected = true
        poiSettingsRepository.setType(MemberInfo(tab.toServiceCategory()))
    }

    /** A tab picked since the last call: its POIs are to be loaded for the map's area. */
    private var tabSelected = false

    /**
     * Read-and-clear: after one selectTab, the first call returns true and every later call
     * returns false until the next selection.
     */
    fun shouldRefreshPois(): Boolean = tabSelected.also { tabSelected = false }

    fun loadPoiTypes() {
        // Each emitted type's value is converted with NewsCategory.fromServiceCategory and posted.
        // Errors are reported through ErrorUtils.
        bind(poiSettingsRepository.observeType(), onNext = { poiType ->
            mutableTab.postValue(NewsCategory.fromServiceCategory(poiType.value))
        }, onError = { ErrorLogger.logError(it as Throwable) })
    }
}
