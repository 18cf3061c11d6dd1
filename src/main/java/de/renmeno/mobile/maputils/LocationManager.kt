package de.renmeno.mobile.maputils

import android.Manifest
import android.annotation.SuppressLint
import android.location.Location

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.mapbox.android.core.a.f_2
import com.mapbox.android.core.a.g_2
import com.mapbox.android.core.a.h_2

import common.android.util.extensions.hasPermission

import de.renmeno.mobile.mapcomponent.LatLon

import f.b.u

import g.a.a_2

import io.reactivex.disposables.Disposables

import java.lang.ref.WeakReference

/**
 * Diese Klasse liest Locationupdates und gibt diese an unterschiedliche Consumer weiter
 *
 * Die Location Engine wird bei onStart gestartet und bei onStop gestoppt.
 */
class LocationManager(activity: AppCompatActivity, private val locationEngineProvider: a_2<f_2>, private val locationCache: LocationCache) : LifecycleObserver {

    /**
     * A weak reference keeps the activity collectable. Every use checks get() for null.
     */
    private var activityRef: WeakReference<AppCompatActivity> = WeakReference(activity)
    private val locationSubject = f.b.g0.a_2.k<LocationState>()
    var locationEngine: f_2? = null
        private set
    private var requestingUpdates = false
    private var subscription = Disposables.b()
    private var stopSubscription = Disposables.b()

    var locationState: LocationState
        private set

    val locationCallback: g_2 = object : g_2 {
        @SuppressLint("MissingPermission")
        override fun n() {
            val activity = activityRef.get()
            // The last location is read only while the activity exists and fine location
            // permission is held.
            if (activity != null) {
                // Wenn die Permission vergeben ist, lese die letzte bekannte Position
                val hasLocationPermission = activity.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                if (hasLocationPermission) {
                    locationEngine?.let {
                        it.g()
                        onLocationChanged(it.c())
                    }
                }
            }
        }

        override fun onLocationChanged(location: Location?) {
            // A null location publishes Unknown but leaves locationState at the last known value.
            if (location == null) {
                locationSubject.a(LocationState.Unknown())
            } else {
                val known = LocationState.Known(LatLon(location.latitude, location.longitude), location.accuracy)
                locationState = known
                // Every known fix is written to the cache, so a later instance can start from it.
                locationCache.store(known.latLon to Accuracy(known.accuracy))
                locationSubject.a(known)
            }

        }
    }

    init {
        activityRef.get()?.lifecycle?.a(this)
        // The cache is used only when isValid(). Otherwise the state starts as Unknown.
        val locationCache = if (locationCache.isValid()) locationCache else null
        val cachedValue = locationCache?.load()
        val initValue = cachedValue?.let { LocationState.Known(it.first, it.second.value) } ?: LocationState.Unknown()
        locationState = initValue
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    internal fun onDestroy() {
        activityRef.get()?.lifecycle?.b(this)
        // Only subscription is disposed here. stopSubscription is disposed on stop.
        subscription.dispose()
    }

    /**
     * Fordert die Updates bei onStart an, gestoppt wird bei onStop
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    internal fun resumeLocationUpdates() {
        startLocationUpdates()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    internal fun stopLocationUpdates() {
        stopUpdates()
        stopSubscription.dispose()
    }

    private fun stopUpdates() {
        locationEngine?.run {
            b(locationCallback)
            f()
            b()
        }
        // Reset so getLatLon starts updates again when called.
        requestingUpdates = false
    }

    @SuppressLint("MissingPermission")
    fun startLocationUpdates() {
        val activity = activityRef.get()
        if (activity != null) {
            val hasLocationPermission = activity.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)
            if (hasLocationPermission) {
                // The engine is created once and reused across stop and start.
                if (locationEngine == null) {
                    locationEngine = locationEngineProvider.get()
                }
                locationEngine?.run {
                    a(h_2.BALANCED_POWER_ACCURACY)
                    a()
                    a(locationCallback)
                }
                requestingUpdates = true

                // The last known location is delivered at once, so subscribers need not wait for
                // the first update.
                val lastKnownLocation = locationEngine?.c()
                if (lastKnownLocation != null) {
                    locationCallback.onLocationChanged(lastKnownLocation)
                }
            } else {
                // Without permission or activity the engine is dropped, and requestingUpdates is
                // left unchanged.
                locationEngine = null
            }
        } else {
            locationEngine = null
        }
    }

    /**
     * Liefert die erste bekannte Position; ohne Location Permission einen Fehler
     */
    fun getLatLon(): u<LatLon> =
            if (activityRef.get()?.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION) != true) {
                // Keine Permission eingeräumt
                u.a<LatLon>(NoLocationPermissionException())
            } else {
                if (!requestingUpdates) {
                    // Updates starten, falls sie nicht laufen
                    startLocationUpdates()
                }
                // Only states with a location pass and are mapped to LatLon.
                locationSubject
                        .a(f.b.b0.i_2<LocationState> { it.hasLocation() })
                        .b { it.extractLatLon() }
                        .a()
                        .d()
            }

}

private fun LocationState.hasLocation(): Boolean =
        this.location() != null

/**
 * Relies on hasLocation filtering first, otherwise the !! throws.
 */
private fun LocationState.extractLatLon(): LatLon =
        this.location()!!
