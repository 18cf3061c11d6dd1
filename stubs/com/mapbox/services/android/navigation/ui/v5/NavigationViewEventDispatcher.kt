// Stand-in for the Mapbox navigation UI's event dispatcher (not served here): passes the start and the
// end of navigation on to the app's navigation listener.
package com.mapbox.services.android.navigation.ui.v5

import android.content.Context
import com.mapbox.services.android.navigation.ui.v5.listeners.NavigationListener
import com.mapbox.services.android.navigation.v5.navigation.MapboxNavigation

class NavigationViewEventDispatcher {
    private var navigationListener: NavigationListener? = null

    fun initializeListeners(context: Context, options: NavigationViewOptions, navigation: MapboxNavigation) {
        navigationListener = options.navigationListener()
    }

    fun onNavigationRunning() {
        navigationListener?.onNavigationRunning()
    }

    fun onNavigationFinished() {
        navigationListener?.onNavigationFinished()
    }

    fun onCancelNavigation() {
        navigationListener?.onCancelNavigation()
    }

    /** The navigation's own listeners go with it; the app's navigation listener still hears the session's end. */
    fun onDestroy(navigation: MapboxNavigation?) {
    }
}
