// Stand-in for the Mapbox navigation UI's navigation view (not served here): a plain container that
// follows its host's lifecycle calls and starts and stops the navigation session through the
// NavigationViewModel stand-in; it draws no map, but shows the guidance as plain text on each route
// progress: the current instruction with the distance to its maneuver, and the distance and time left.
package com.mapbox.services.android.navigation.ui.v5

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.services.android.navigation.ui.v5.instruction.InstructionController
import com.mapbox.services.android.navigation.ui.v5.summary.SummaryController
import com.mapbox.services.android.navigation.v5.routeprogress.RouteProgress
import formatting.DateFormatter
import kotlin.math.roundToInt

class NavigationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val navigationViewModel = ViewModelProvider(context as FragmentActivity)[NavigationViewModel::class.java]
    private val eventDispatcher = NavigationViewEventDispatcher()
    var initialMapCameraPosition: CameraPosition? = null
        private set
    var isResumed = false
        private set
    private val instructionController = InstructionController(navigationViewModel)
    private val summaryController = SummaryController(navigationViewModel)
    private val instructionText = TextView(context)
    private val stepDistanceText = TextView(context)
    private val summaryText = TextView(context)
    private val progressObserver = Observer<RouteProgress?> { progress -> progress?.let { showGuidance() } }

    init {
        ThemeSwitcher.setTheme(context, attrs)
        navigationViewModel.initializeEventDispatcher(eventDispatcher)
        addView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(instructionText); addView(stepDistanceText); addView(summaryText)
        })
    }

    /** The instruction and the distance to its maneuver, then the distance and time left on the route. */
    private fun showGuidance() {
        instructionController.updateProgress()
        summaryController.updateProgress()
        instructionText.text = instructionController.primaryText()
        stepDistanceText.text = instructionController.distanceText()
        val minutes = ((summaryController.durationRemaining() ?: 0.0) / 60).roundToInt()
        summaryText.text = "${summaryController.distanceText()} · ${DateFormatter.formatTime(context, minutes)}"
    }

    fun initialize(callback: OnNavigationReadyCallback) {
        callback.onNavigationReady(navigationViewModel.isRunning())
    }

    fun initialize(callback: OnNavigationReadyCallback, initialMapCameraPosition: CameraPosition) {
        this.initialMapCameraPosition = initialMapCameraPosition
        initialize(callback)
    }

    fun startNavigation(options: NavigationViewOptions) {
        val navigation = navigationViewModel.initialize(options)
        eventDispatcher.initializeListeners(context, options, navigation)
        if (navigation.isRunning) eventDispatcher.onNavigationRunning()
    }

    fun stopNavigation() {
        navigationViewModel.stopNavigation()
    }

    fun onCreate(savedInstanceState: Bundle?) {
        navigationViewModel.onCreate(context as FragmentActivity)
        navigationViewModel.routeProgress.observe(context as FragmentActivity, progressObserver)
    }

    fun onStart() {}

    fun onResume() {
        isResumed = true
    }

    fun onPause() {
        isResumed = false
    }

    fun onStop() {}

    fun onLowMemory() {}

    fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("navigation_view_running", navigationViewModel.isRunning())
    }

    fun onRestoreInstanceState(savedInstanceState: Bundle) {}

    /** Ends the view; a retained state keeps the session for the next view. */
    fun onDestroy(retainState: Boolean) {
        navigationViewModel.routeProgress.removeObserver(progressObserver)
        eventDispatcher.onDestroy(navigationViewModel.retrieveNavigation())
        navigationViewModel.onDestroy(retainState)
    }
}
