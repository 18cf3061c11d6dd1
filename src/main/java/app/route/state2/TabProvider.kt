package app.route.state2

import ralvivio.FavoritesTab

/**
 * A state that shows one tab of a tabbed sheet. Its drawer is registered under the tabbed state's
 * class, so [findHandler] looks it up by the superclass.
 */
interface TabProvider {
    val tab: FavoritesTab
    val tabIndex: Int
    val searchFor: RouteEvent?
}
