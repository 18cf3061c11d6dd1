/*
 * Turns map camera callbacks into a MovementState flow: move-start and camera-change callbacks set
 * MOVING, while the pre-update callback and reset() set IDLE. Collectors read only stateFlow, a
 * read-only view of the private mutable state.
 */
package app.camera

import app.geo.MapModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import logging2.debug as logDebug

class CameraStateTracker : MapModel.MapModelObserver {

    private val state = MutableStateFlow(MovementState.IDLE)

    val stateFlow: Flow<MovementState> = state.asStateFlow()

    private fun updateState(newState: MovementState) {
        // Only a differing value is logged and written, so a burst of MOVING callbacks during one
        // move logs once and emits once.
        if (state.value != newState) {
            logDebug("camera state changed to $newState")
            state.value = newState
        }
    }

    override fun onCameraMoveStarted(mapModel: MapModel, reason: MapModel.CameraChangeSource) {
        super.onCameraMoveStarted(mapModel, reason)
        updateState(MovementState.MOVING)
    }

    override fun onCameraChanged(mapModel: MapModel) {
        super.onCameraChanged(mapModel)
        updateState(MovementState.MOVING)
    }

    /**
     * Setting IDLE before each camera update means a following change callback switches the state
     * back to MOVING and emits again.
     */
    override fun onBeforeCameraUpdate(mapModel: MapModel) {
        super.onBeforeCameraUpdate(mapModel)
        updateState(MovementState.IDLE)
    }

    fun reset() {
        updateState(MovementState.IDLE)
    }

}
