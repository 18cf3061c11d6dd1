package app.common

import app.route.state2.NavigationScreenState

/**
 * The stack before a location picked on the map is shown: search results already on top give way
 * to the new one, so Back leads to the screen the search started from.
 */
fun summarizeStops(states: List<NavigationScreenState>): List<NavigationScreenState> =
    states.dropLastWhile { it is NavigationScreenState.SearchResult }
