package async.state

import de.renmeno.mobile.navigation_shared.logic.couchbase.datasources.CouchbaseFavoriteList

/**
 * The favorite lists every user starts with: one list under refId "favorites", the list that
 * favorite sync looks for.
 */
object DefaultFavoriteLists {
    val DEFAULT_FAVORITE_LISTS: List<CouchbaseFavoriteList>
        get() = defaults()

    fun defaults(): List<CouchbaseFavoriteList> = listOf(CouchbaseFavoriteList(refId = "favorites"))
}
