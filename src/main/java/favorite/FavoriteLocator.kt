/*
 * Builds predicates that pick out a stored favorite by id and, unless the item is a gas station,
 * by coordinates as well. predicateFor and findMatch both delegate to matcher, and findMatch
 * returns the first favorite in the list that it accepts, or null. extractLocation decides whether
 * coordinates take part at all.
 */
package favorite

import de.renmeno.mobile.navigation_shared.logic.couchbase.datasources.CouchbaseFavorite
import de.renmeno.mobile.navigation_shared.util.location.LocationWrapper
import couchbase.favorites.FavoriteType
import app.gasstation.GasStationItem
import app.location.LocationItem
import kotlin.math.abs

object FavoriteLocator {

    fun predicateFor(couchbaseFavorite: CouchbaseFavorite): (CouchbaseFavorite) -> Boolean {
        val locationSelector = extractLocation(couchbaseFavorite)

        return FavoriteLocator.matcher(
            couchbaseFavorite.id,
            locationSelector,
        )
    }

    // Matches the id; when a location is given, both coordinates must also lie within 0.0001.
    fun matcher(
        favoriteId: String,
        location: LocationWrapper?,
    ): (CouchbaseFavorite) -> Boolean = { favorite ->
        val distance = location?.let { target ->
            abs(favorite.location.lat - target.lat) < 0.0001 &&
                    abs(favorite.location.lon - target.lon) < 0.0001
        } ?: true

        favorite.id == favoriteId && distance
    }

    fun findMatch(
        favoriteId: String,
        location: LocationWrapper?,
        favorites: List<CouchbaseFavorite>,
    ): CouchbaseFavorite? = favorites.find(
        matcher(favoriteId, location)
    )

    /**
     * A null result turns off the coordinate check in matcher. For example, a gas station favorite
     * at lat 52.0 still matches a stored one at lat 52.5 as long as the ids are equal.
     */
    fun extractLocation(location: LocationItem): LocationWrapper? =
        if (location is GasStationItem || (location is CouchbaseFavorite && location.type == FavoriteType.GAS_STATION)) {
            null
        } else {
            location.location
        }

}
