/*
 * Holds a list of untyped search result items, flagged when they come from history.
 */
package app.search4

internal data class SearchResultItems(
    val isHistory: Boolean,
    val items: List<Any>
)
