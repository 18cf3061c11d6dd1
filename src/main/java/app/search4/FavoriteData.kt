/*
 * Holds a favorite flag and whether renaming is offered, which defaults to true.
 */
package app.search4

data class FavoriteData(val isFavorited: Boolean, val showRenameOption: Boolean = true)
