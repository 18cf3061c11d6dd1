package navigation

/**
 * Route helper of the navigation component; RouteInfo keeps a default instance.
 */
class NavigationHelper
