// Stand-in for the Mapbox navigation UI's navigation listener (not served here).
package com.mapbox.services.android.navigation.ui.v5.listeners

interface NavigationListener {
    fun onCancelNavigation()

    fun onNavigationFinished()

    fun onNavigationRunning()
}
