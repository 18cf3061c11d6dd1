/*
 * Lifecycle observer that calls updateMap(false) on the map view when the fragment it is attached
 * to is destroyed.
 */
package de.renmeno.mobile.navigation.poi

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import de.renmeno.mobile.maputils.MapView2

internal class AddPoiFragmentLifecycleObserver(
    private val mapCoordinator: MapView2
) : LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        mapCoordinator.updateMap(false)
    }
}
