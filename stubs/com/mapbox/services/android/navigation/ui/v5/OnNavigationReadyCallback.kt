// Stand-in for the Mapbox navigation UI's ready callback (not served here): told whether a navigation
// session already runs once the navigation view is ready.
package com.mapbox.services.android.navigation.ui.v5

fun interface OnNavigationReadyCallback {
    fun onNavigationReady(isRunning: Boolean)
}
