package core

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.di3.MapControlsComponent
import app.geo.MapModel
import de.renmeno.mobile.navigation.MapControlsViewModel

/**
 * A screen that hosts the main map: its controls' view model, the map model once the map is
 * ready, and a map lifecycle that follows the map model rather than the screen.
 */
interface MapHost : MapControlsComponent {
    val mapControlsViewModel: MapControlsViewModel

    var mapModel: MapModel?

    val activityContext: Context

    val mapLifecycle: Lifecycle

    /** The screen's own lifecycle, which the map lifecycle catches up with once the map is ready. */
    val hostLifecycle: Lifecycle
        get() = (activityContext as LifecycleOwner).lifecycle

    // The host as the map coordinator sees it (MapControlsComponent): its context, the controls'
    // view model, the map lifecycle and the map model.
    override fun getContext2(): Context = activityContext

    override fun getViewModel(): MapControlsViewModel = mapControlsViewModel

    override fun getLifecycleOwner2(): LifecycleOwner = object : LifecycleOwner {
        override val lifecycle: Lifecycle get() = mapLifecycle
    }

    override fun getLocationSource(): MapModel? = mapModel
}
