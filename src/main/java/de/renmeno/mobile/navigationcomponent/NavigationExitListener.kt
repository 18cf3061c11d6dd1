package de.renmeno.mobile.navigationcomponent

/**
 * Told when guidance on the car screen has finished and the screen is to be left.
 */
interface NavigationExitListener {
    fun onExit()
}
