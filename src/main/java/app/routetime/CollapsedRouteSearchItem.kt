package app.routetime

import async.state.IdGenerator

/**
 * Represents a view that allows for collapsing the list of route search items.
 *
 * [count] is the count of collapsed items.
 */
data class CollapsedRouteSearchItem(
    val count: Int,
    override val internalId: String = IdGenerator.randomUuid()
) : RouteItem {
    /**
     * The empty companion lets extension functions be declared on CollapsedRouteSearchItem itself.
     */
    companion object
}
