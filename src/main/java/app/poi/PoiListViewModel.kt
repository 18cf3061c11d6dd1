/*
 * Feeds a BasePoiMapManager from a list that callers push in. setPois2 stores the list as Loaded
 * in a state flow, and createPoiSource exposes that flow as an RxJava Flowable. Auto-reload stays
 * off with a zero interval, because both fields are private and never reassigned.
 */
package app.poi

import android.app.Application
import app.poimap.BasePoiMapManager
import async.state.ListDefaults
import async.state.Loadable
import async.state.Loaded
import io.reactivex.rxjava3.core.Flowable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.rx3.asFlowable
import location.LocationManager2
import app.location.LocationItem as Poi

class PoiListViewModel(
    app: Application, locationManager: LocationManager2
) : BasePoiMapManager(app, locationManager) {

    private var enabled = false
    private var reloadIntervalSeconds: Long = 0

    /**
     * Holds ListDefaults until setPois2 is first called.
     */
    private val poisState: MutableStateFlow<Loadable<List<Poi>>> = MutableStateFlow(ListDefaults)

    fun setPois2(pois: List<Poi>) {
        // Assigning a list equal to the current one emits nothing, because StateFlow drops values
        // equal to its present value.
        poisState.value = Loaded(pois)
    }

    override fun createPoiSource(): Flowable<Loadable<List<Poi>>> {
        return poisState.asFlowable().distinctUntilChanged()
    }

    override fun getReloadInterval(): Long {
        return reloadIntervalSeconds
    }

    override fun isAutoReloadEnabled() = enabled
}
