package de.renmeno.mobile.navigationcomponent

/**
 * Told when the car's guidance screen is left, so its host can bring back the map.
 */
interface NavigationExitListener {
    fun onExit()
}
