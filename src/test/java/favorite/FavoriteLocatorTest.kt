/*
 * Checks the predicate that FavoriteLocator builds from a stored favorite to recognise that same
 * favorite in other data.
 */
package favorite

import couchbase.favorites.FavoriteType
import de.renmeno.mobile.navigation_shared.logic.couchbase.datasources.CouchbaseFavorite
import de.renmeno.mobile.navigation_shared.util.location.LocationWrapper
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** How a stored favorite is found again: places by id and nearby coordinates, gas stations by id alone. */
class FavoriteLocatorTest {
    /**
     * Builds a favorite whose longitude is fixed at 11.0, so only type, latitude and id vary
     * between cases.
     */
    private fun favorite(type: FavoriteType, lat: Double, id: String = "f1") =
        CouchbaseFavorite(id, "Place", null, type, null, null, null, LocationWrapper(lat, 11.0), null)

    @Test
    fun placesMatchByIdAndNearbyCoordinatesGasStationsByIdAlone() {
        val place = FavoriteLocator.predicateFor(favorite(FavoriteType.SEARCH_RESULT, 48.0))
        assertTrue(place(favorite(FavoriteType.SEARCH_RESULT, 48.00005)))
        // A latitude shift of 0.00005 still matches while 0.001 does not, which puts the nearness
        // tolerance between those two offsets.
        assertFalse(place(favorite(FavoriteType.SEARCH_RESULT, 48.001)))
        assertFalse(place(favorite(FavoriteType.SEARCH_RESULT, 48.0, id = "f2")))

        val station = FavoriteLocator.predicateFor(favorite(FavoriteType.GAS_STATION, 48.0))
        // For gas stations, a whole degree of latitude apart still matches because only the id
        // counts.
        assertTrue(station(favorite(FavoriteType.GAS_STATION, 49.0)))
        assertFalse(station(favorite(FavoriteType.GAS_STATION, 48.0, id = "f2")))
    }
}
