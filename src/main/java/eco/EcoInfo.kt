package eco

import de.renmeno.mobile.navigationcomponent.NavigationRouter

/** The eco saving is figured for a car alone: not with a trailer or as a motorhome. */
fun supportsEcoInfo(options: NavigationRouter.RouteOptions): Boolean =
    options.trailer != true && options.motorhome != true
