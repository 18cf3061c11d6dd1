/*
 * Turns location engine callbacks into LocationState values tied to an activity's lifecycle. The
 * constructor registers the manager as an observer and seeds locationState from the cache when it
 * is valid. ON_START activates the engine and ON_STOP tears it down. Each non-null fix updates
 * locationState, writes the cache and is pushed into a BehaviorSubject, from which getLatLon takes
 * the first known position.
 */
package de.renmeno.mobile.maputils

import android.Manifest
import android.annotation.SuppressLint
import android.location.Location

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.mapbox.android.core.location.LocationEngine
import com.mapbox.android.core.location.LocationEngineListener
import com.mapbox.android.core.location.LocationEnginePriority

import app.ext.hasPermission

import app.geo.LatLon

import io.reactivex.Single

import javax.inject.Provider

import io.reactivex.disposables.Disposables

import java.lang.ref.WeakReference

/**
 * Diese Klasse liest Locationupdates und gibt diese an unterschiedliche Consumer weiter
 *
 * Die Location Engine wird bei onStart gestartet und bei onStop gestoppt.
 */
class LocationManager(activity: AppCompatActivity, private val locationEngineProvider: Provider<LocationEngine>, private val locationCache: LocationCache) : LifecycleObserver {

    /**
     * Held weakly, and every use reads it again, treating null as having no activity.
     */
    private var activityRef: WeakReference<AppCompatActivity> = WeakReference(activity)
    /**
     * A BehaviorSubject replays its latest value to each new subscriber, so getLatLon completes at
     * once when a known position was already emitted.
     */
    private val locationSubject = io.reactivex.subjects.BehaviorSubject.create<LocationState>()
    /**
     * Fetched from the provider only when null and then reused on later starts.
     */
    var locationEngine: LocationEngine? = null
        private set
    private var requestingUpdates = false
    private var subscription = Disposables.empty()
    private var stopSubscription = Disposables.empty()

    /**
     * Tracks the last known position only: a null fix emits Unknown into the subject but leaves
     * this value as it was.
     */
    var locationState: LocationState
        private set

    val locationCallback: LocationEngineListener = object : LocationEngineListener {
        @SuppressLint("MissingPermission")
        override fun onConnected() {
            // Without the activity or fine location permission, the connect callback does nothing.
            val activity = activityRef.get()
            if (activity != null) {
                // Wenn die Permission vergeben ist, lese die letzte bekannte Position
                val hasLocationPermission = activity.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                if (hasLocationPermission) {
                    locationEngine?.let {
                        it.requestLocationUpdates()
                        onLocationChanged(it.getLastLocation())
                    }
                }
            }
        }

        override fun onLocationChanged(location: Location?) {
            if (location == null) {
                locationSubject.onNext(LocationState.Unknown())
            } else {
                val known = LocationState.Known(LatLon(location.latitude, location.longitude), location.accuracy)
                locationState = known
                locationCache.store(known.latLon to Accuracy(known.accuracy))
                locationSubject.onNext(known)
            }

        }
    }

    init {
        activityRef.get()?.lifecycle?.addObserver(this)
        // Shadows the constructor parameter so an invalid cache is handled exactly like an empty
        // one.
        val locationCache = if (locationCache.isValid()) locationCache else null
        val cachedValue = locationCache?.load()
        // For example, a cached pair of a LatLon and Accuracy(12f) gives Known(latLon, 12f), and
        // no cached value gives Unknown.
        val initValue = cachedValue?.let { LocationState.Known(it.first, it.second.value) } ?: LocationState.Unknown()
        locationState = initValue
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    internal fun onDestroy() {
        activityRef.get()?.lifecycle?.removeObserver(this)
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
        // The engine instance is kept after deactivation, so the next start reuses it.
        locationEngine?.run {
            removeLocationEngineListener(locationCallback)
            removeLocationUpdates()
            deactivate()
        }
        requestingUpdates = false
    }

    @SuppressLint("MissingPermission")
    fun startLocationUpdates() {
        val activity = activityRef.get()
        if (activity != null) {
            val hasLocationPermission = activity.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)
            if (hasLocationPermission) {
                if (locationEngine == null) {
                    locationEngine = locationEngineProvider.get()
                }
                locationEngine?.run {
                    setPriority(LocationEnginePriority.BALANCED_POWER_ACCURACY)
                    activate()
                    addLocationEngineListener(locationCallback)
                }
                requestingUpdates = true

                // Pushes the engine's cached fix right away so subscribers need not wait for the
                // first update. A null here emits nothing, unlike onLocationChanged(null).
                val lastKnownLocation = locationEngine?.getLastLocation()
                if (lastKnownLocation != null) {
                    locationCallback.onLocationChanged(lastKnownLocation)
                }
            } else {
                // Dropping the engine means the next start with permission takes a fresh one from
                // the provider.
                locationEngine = null
            }
        } else {
            locationEngine = null
        }
    }

    /**
     * Liefert die erste bekannte Position; ohne Location Permission einen Fehler
     */
    fun getLatLon(): Single<LatLon> =
            if (activityRef.get()?.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION) != true) {
                // Keine Permission eingeräumt
                Single.error<LatLon>(NoLocationPermissionException())
            } else {
                if (!requestingUpdates) {
                    // Updates starten, falls sie nicht laufen
                    startLocationUpdates()
                }
                // Unknown states are filtered out and only the first known position is taken, so
                // the Single waits until a fix arrives.
                locationSubject
                        .filter(io.reactivex.functions.Predicate<LocationState> { it.hasLocation() })
                        .map { it.extractLatLon() }
                        .firstElement()
                        .toSingle()
            }

}

/**
 * A state counts as having a location when location() returns non-null, which is the filter
 * getLatLon relies on.
 */
private fun LocationState.hasLocation(): Boolean =
        this.location() != null

/**
 * Called only after hasLocation has passed in getLatLon, which is what keeps the !! from throwing.
 */
private fun LocationState.extractLatLon(): LatLon =
        this.location()!!
