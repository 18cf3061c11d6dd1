package app.search

import app.resources.DrawableResources

/**
 * What the icon at the end of a search result row does: add the result as a stop of the route
 * being edited, or open route planning to it.
 */
enum class SearchIconBehaviour(val iconRes: Int) {
    ADD_ROUTE(DrawableResources.ic_plus_black_secondary),
    GO_TO_ROUTE_PLANNING(DrawableResources.ic_directions_black_secondary),
}
