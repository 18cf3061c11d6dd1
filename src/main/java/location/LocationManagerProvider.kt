/*
 * Offers the same RxJava location API as the fused provider, but backed by the platform
 * LocationManager. It reads only the GPS provider. getLastLocation returns the cached GPS fix if
 * there is one. Otherwise it waits up to 30 seconds for the first fix from locationUpdates and
 * reports a timeout as LocationTimeoutException. locationUpdates registers a listener on the main
 * looper and unregisters it on cancellation or termination.
 */
package location

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import app.geo.LatLon
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

internal class LocationManagerProvider(app: Application) : ServiceProvider {

    private val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    @SuppressLint("MissingPermission")
    override fun getLastLocation(): Single<LatLon> {
        // Only the GPS provider's cache is consulted, so a recent network fix is ignored and the
        // method falls through to waiting.
        val lastKnownLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
        @Suppress("FoldInitializerAndIfToElvis")
        if (lastKnownLocation != null) {
            return Single.just(LatLon(lastKnownLocation.latitude, lastKnownLocation.longitude))
        }
        // No cached fix: wait for the first fresh update, giving up after 30 seconds
        return locationUpdates(LocationRequestType.FAST)
            .firstOrError()
            .timeout(30, TimeUnit.SECONDS)
            .onErrorResumeNext {
                // Other errors, such as a missing permission, are passed on as they are.
                Single.error<LatLon>(if (it is TimeoutException) LocationTimeoutException() else it)
            }
    }

    @SuppressLint("MissingPermission")
    override fun locationUpdates(locationRequestType: LocationRequestType): Flowable<LatLon> {
        // Declared outside create so doAfterTerminate and the listener's own cancellation check
        // can remove it.
        var listener: LocationListener? = null
        return Flowable
            .create<LatLon>({ emitter ->
                listener = LocationListener { location ->
                    if (emitter.isCancelled) {
                        listener?.let { locationManager.removeUpdates(it) }
                        return@LocationListener
                    }
                    // Every fix is emitted, with no filtering; LATEST backpressure drops older
                    // fixes if the consumer lags.
                    emitter.onNext(LatLon(location.latitude, location.longitude))
                }
                val registered = listener!!
                // fastestInterval serves as the minimum time between updates, and a minimum
                // distance of 0 means fixes are reported even when the device has not moved.
                locationManager.requestLocationUpdates(
                    LocationManager.GPS_PROVIDER,
                    locationRequestType.fastestInterval,
                    0f,
                    registered,
                    Looper.getMainLooper()
                )
                // Runs on disposal, while doAfterTerminate covers completion and error.
                emitter.setCancellable { locationManager.removeUpdates(registered) }
            }, BackpressureStrategy.LATEST)
            .doAfterTerminate {
                listener?.let { locationManager.removeUpdates(it) }
            }
    }
}
