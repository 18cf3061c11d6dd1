/*
 * Pairs a title string with a count, carrying no further behavior.
 */
package app.routetime

data class RouteHintsData(
    val count: Int,
    val title: String
)
