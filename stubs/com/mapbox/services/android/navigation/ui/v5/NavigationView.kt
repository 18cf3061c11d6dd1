// Stand-in for the Mapbox navigation UI's navigation view (not served here): a plain container that
// follows its host's lifecycle calls and starts and stops the navigation session through the
// NavigationViewModel stand-in; it draws no map and no instructions.
package com.mapbox.services.android.navigation.ui.v5

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.mapbox.mapboxsdk.camera.CameraPosition

class NavigationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val navigationViewModel = ViewModelProvider(context as FragmentActivity)[NavigationViewModel::class.java]
    private val eventDispatcher = NavigationViewEventDispatcher()
    var initialMapCameraPosition: CameraPosition? = null
        private set
    var isResumed = false
        private set

    init {
        ThemeSwitcher.setTheme(context, attrs)
        navigationViewModel.initializeEventDispatcher(eventDispatcher)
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
        eventDispatcher.onDestroy(navigationViewModel.retrieveNavigation())
        navigationViewModel.onDestroy(retainState)
    }
}
