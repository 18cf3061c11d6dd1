package location

import app.geo.LatLon
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

/**
 * The app's location source. It asks the [ServiceProvider] for positions and keeps the last one
 * it received as [currentLocation].
 */
class LocationManager2(private val serviceProvider: ServiceProvider) {

    /** The last position received, null until one has arrived. */
    @Volatile
    var currentLocation: LatLon? = null
        private set

    private fun remember(location: LatLon) {
        currentLocation = location
    }

    /** The device's position: the provider's last fix, or its first fresh one. */
    fun currentLocation(): Single<LatLon> =
        serviceProvider.getLastLocation().doOnSuccess(::remember)

    /**
     * An approximate position may be the last fix; a precise one waits for a fresh fix, for at
     * most 30 seconds.
     */
    fun getLocation(accuracy: LocationAccuracy): Single<LatLon> = when (accuracy) {
        LocationAccuracy.APPROXIMATE -> currentLocation()
        LocationAccuracy.PRECISE -> locationUpdates()
            .firstOrError()
            .timeout(30, java.util.concurrent.TimeUnit.SECONDS)
            .onErrorResumeNext {
                Single.error(if (it is java.util.concurrent.TimeoutException) LocationTimeoutException() else it)
            }
    }

    /** Positions as they arrive, while subscribed. */
    fun locationUpdates(): Flowable<LatLon> =
        serviceProvider.locationUpdates(LocationRequestType.FAST).doOnNext(::remember)
}
