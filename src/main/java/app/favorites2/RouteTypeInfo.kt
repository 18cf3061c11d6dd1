package app.favorites2

import couchbase.favorites.FavoriteType

/** What a route waypoint stores about the kind of place it is. */
data class RouteTypeInfo(
    val type: FavoriteType,
    val subtype: String? = null,
    val clazz: String? = null,
    val subclazz: String? = null,
)
