/*
 * Wraps Google Play's fused location client in RxJava types. getLastLocation turns the client's
 * cached fix into a Single. When there is none, it falls back to the first fix from
 * locationUpdates, using the FAST request type and a 30-second limit. locationUpdates registers a
 * callback on the main looper. It removes that callback on cancellation, on termination, or when a
 * result arrives after cancellation.
 */
package location

import android.annotation.SuppressLint
import android.app.Application
import android.os.Looper
import app.geo.LatLon
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.common.base.Optional as DistanceResult
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

internal class FusedLocationProvider(private val app: Application) : ServiceProvider {

    private val fusedClient: FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(app)

    @SuppressLint("MissingPermission")
    override fun getLastLocation(): Single<LatLon> {
        // The success listener may deliver a null location, and a Single cannot emit null, so the
        // result is carried as an Optional until the final map.
        return Single.create<DistanceResult<LatLon>> { emitter ->
            fusedClient
                .getLastLocation()
                .addOnSuccessListener {
                    emitter.onSuccess(DistanceResult.fromNullable(it?.let { LatLon(it.latitude, it.longitude) }))
                }
                .addOnFailureListener {
                    emitter.onError(it)
                }
        }.flatMap {
            // No cached fix: wait for the first fresh update, giving up after 30 seconds
            if (it.isPresent.not()) {
                locationUpdates(LocationRequestType.FAST)
                    .firstOrError()
                    .timeout(30, TimeUnit.SECONDS)
                    .map { DistanceResult.of(it) }
                    .onErrorResumeNext {
                        // Only the timeout is renamed to LocationTimeoutException, so callers can
                        // tell "no fix in time" apart from client or permission errors, which pass
                        // through unchanged.
                        if (it is TimeoutException) {
                            Single.error<DistanceResult<LatLon>>(LocationTimeoutException())
                        } else {
                            Single.error<DistanceResult<LatLon>>(it)
                        }
                    }
            } else {
                Single.just(it)
            }
        }.map {
            if (it.isPresent.not()) {
                throw LocationTimeoutException()
            } else {
                it.get()
            }
        }
    }

    @SuppressLint("MissingPermission")
    override fun locationUpdates(locationRequestType: LocationRequestType): Flowable<LatLon> {
        // Kept outside the create block so doAfterTerminate and the callback itself can reach the
        // registered instance.
        var callback: LocationCallback? = null
        // LATEST backpressure means a slow consumer skips intermediate fixes and receives only the
        // newest one once it requests again.
        return Flowable
            .create<LatLon>({ emitter ->
                val request = LocationRequest().apply {
                    interval = locationRequestType.interval
                    fastestInterval = locationRequestType.fastestInterval
                    priority = locationRequestType.priority
                }
                callback = object : LocationCallback() {
                    override fun onLocationResult(locationResult: LocationResult) {
                        // The cancel action removes the callback; a result already on its way then
                        // is dropped.
                        if (emitter.isCancelled) {
                            callback?.let { fusedClient.removeLocationUpdates(it) }
                            return
                        }
                        // A batch may hold several fixes, and only lastLocation, the most recent,
                        // is emitted.
                        if (locationResult.locations.isNotEmpty()) {
                            locationResult.lastLocation?.let {
                                emitter.onNext(LatLon(it.latitude, it.longitude))
                            }
                        }
                    }
                }
                // A non-null local copy, so the cancellable removes exactly the callback that was
                // registered.
                val registered = callback!!
                // Callbacks run on the main thread, whatever scheduler the subscription uses.
                fusedClient.requestLocationUpdates(request, registered, Looper.getMainLooper())
                emitter.setCancellable { fusedClient.removeLocationUpdates(registered) }
            }, BackpressureStrategy.LATEST)
            .doAfterTerminate {
                // Also unregisters after completion or error, because setCancellable covers
                // disposal.
                callback?.let { fusedClient.removeLocationUpdates(it) }
            }
    }
}
