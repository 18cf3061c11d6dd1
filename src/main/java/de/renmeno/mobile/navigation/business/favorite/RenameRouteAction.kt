/*
 * Returns a copy of a favorite route with only its name replaced; it is passed to the repository
 * as the update function when a route is renamed.
 */
package de.renmeno.mobile.navigation.business.favorite

import de.renmeno.mobile.navigation_shared.logic.couchbase.datasources.CouchbaseFavoriteRoute

internal class RenameRouteAction(private val name: String) : (CouchbaseFavoriteRoute) -> CouchbaseFavoriteRoute {
    override fun invoke(existingFavorite: CouchbaseFavoriteRoute): CouchbaseFavoriteRoute {
        return existingFavorite.copy(name = name)
    }
}
