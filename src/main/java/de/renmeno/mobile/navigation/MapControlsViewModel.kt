/*
 * Holds map control state as LiveData; camera mode starts at OFF_CENTER, and updateCameraAngles is
 * the only method that writes heading and the private tilt.
 */
package de.renmeno.mobile.navigation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.di3.CameraMode
import app.ext.withValue

class MapControlsViewModel : ViewModel() {

    val mapMode = MutableLiveData(CameraMode.OFF_CENTER)

    val mapControlsTop = MutableLiveData<Boolean>()

    val compassVisibility: LiveData<Boolean>
    val heading: MutableLiveData<Float>
    private val tilt: MutableLiveData<Float>

    init {
        compassVisibility = MutableLiveData<Boolean>().withValue(true)
        heading = MutableLiveData<Float>().withValue(0f)
        tilt = MutableLiveData<Float>().withValue(0f)
    }

    fun updateCameraAngles(heading: Double?, tilt: Double?) {
        // The heading is stored inverted: 90 becomes 270 and a null heading becomes 360. Values
        // are set directly, so this must run on the main thread.
        this.heading.value = 360f - (heading?.toFloat() ?: 0f)
        this.tilt.value = tilt?.toFloat() ?: 0f
    }
}
