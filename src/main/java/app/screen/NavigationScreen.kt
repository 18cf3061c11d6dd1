package app.screen

import android.location.Location

/**
 * A sheet of the map screen as its host drives it: told when it is dismissed, when its content
 * scrolls back to the top and when the user's position changes.
 */
interface NavigationScreen {
    fun onDismissed()

    fun resetScroll()

    fun onLocationChanged(location: Location?)
}
