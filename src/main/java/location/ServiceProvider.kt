package location

import app.geo.LatLon
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

/**
 * A source of the device's position: Play services' fused provider or Android's location manager.
 */
interface ServiceProvider {
    /** The last known fix, or the first fresh one when none is cached. */
    fun getLastLocation(): Single<LatLon>

    fun locationUpdates(locationRequestType: LocationRequestType): Flowable<LatLon>
}
