package de.renmeno.mobile.navigationcomponent

/**
 * Told when the car's guidance screen is left, so its host can bring back the map.
 * Told when guidance on the car screen has finished and the screen is to be left.
 */
interface NavigationExitListener {
    fun onExit()
}
