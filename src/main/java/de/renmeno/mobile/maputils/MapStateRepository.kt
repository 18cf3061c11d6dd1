/*
 * Persists the map view's state as JSON in key-value storage under one key, and restores or drops
 * it depending on whether precise location accuracy is granted. Saving reads the view's
 * persistable state, swaps in the view's current insets and removes the center before encoding;
 * restoring decodes the stored string and hands it back to the view. While accuracy is granted,
 * restore clears the stored entry instead of applying it, so a later save starts fresh.
 */
package de.renmeno.mobile.maputils

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import app.permission2.LocationPermissionHelper
import storage.KeyValueStore
import storage.getString

/**
 * The [MapStateRepository] stores the map state of the [MapView2]
 */
class MapStateRepository constructor(
        private val mapCoordinator: MapView2,
        private val locationPermissionManager: LocationPermissionHelper,
        private val sharedPreferences: KeyValueStore,
        private val moshi: Moshi,
) {

    /**
     * Created on first save or restore and reused for both encoding and decoding.
     */
    private val adapter: JsonAdapter<PersistableMapState> by lazy {
        moshi.adapter(PersistableMapState::class.java)
    }

    /**
     * Stores the current [PersistableMapState] into shared preferences
     */
    fun saveLastBoundingBox() {
        if (!locationPermissionManager.isAccuracyGranted()) {
            val state = mapCoordinator.getPersistableState()
            if (state != null) {
                // copy keeps the camera, focus flag, bbox and zoom from the view's state and
                // changes only insets and center.
                val persistMapState = state.copy(
                        currentInsets = ParcelableInsets.fromInsets(mapCoordinator.getInsetsState()),
                        center = null
                )

                val savedState = adapter.toJson(persistMapState)
                sharedPreferences.put(LAST_BOUNDING_BOX_KEY to savedState)
            }
        }
    }

    /**
     * Restores the last [PersistableMapState] and the current [mapCoordinator] resumes its state.
     */
    fun restoreLastBoundingBox() {
        if (!locationPermissionManager.isAccuracyGranted()) {
            val stored = sharedPreferences.getString(LAST_BOUNDING_BOX_KEY)
            if (stored != null) {
                adapter.fromJson(stored)?.let {
                    mapCoordinator.restoreState(it)
                }
            }
        } else {
            clearLastBoundingBox()
        }
    }

    /**
     * Clear last saved bounding box from shared preferences.
     */
    fun clearLastBoundingBox() {
        sharedPreferences.remove(LAST_BOUNDING_BOX_KEY)
    }

    companion object {
        private const val LAST_BOUNDING_BOX_KEY = "last_boundingbox"
    }

}
