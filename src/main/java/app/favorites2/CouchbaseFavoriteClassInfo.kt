package app.favorites2

import couchbase.favorites.FavoriteType

/**
 * Stores Favorite class/subclass information
 */
data class CouchbaseFavoriteClassInfo(
	val type: FavoriteType,
	val subtype: String? = null,
	val clazz: String? = null,
	val subclazz: String? = null
)
