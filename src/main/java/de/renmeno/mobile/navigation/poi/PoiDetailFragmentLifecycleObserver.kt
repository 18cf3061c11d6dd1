/*
 * On fragment destruction, removes the PIN_ICON marker added by PoiDetailDrawerCoordinator, clears
 * the selected location, then calls updateMap(true) on the map view.
 */
package de.renmeno.mobile.navigation.poi

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import de.renmeno.mobile.maputils.MapView2

internal class PoiDetailFragmentLifecycleObserver(private val mapCoordinator: MapView2) :
    LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        mapCoordinator.removeTag("PIN_ICON")
        mapCoordinator.setSelectedLocation(null)
        mapCoordinator.updateMap(true)
    }
}
