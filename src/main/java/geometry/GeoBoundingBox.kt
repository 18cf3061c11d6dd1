package geometry

import app.geo2.BoundingBox
import de.renmeno.mobile.navigation_shared.logic.favorites.BoundingBox as FavoriteBoundingBox

/**
 * A box given by its north and south latitudes and west and east longitudes.
 */
data class GeoBoundingBox(
    val north: Double,
    val west: Double,
    val south: Double,
    val east: Double,
) {
    fun toBounds() = BoundingBox(north, west, south, east)

    companion object {
        fun from(box: FavoriteBoundingBox) = GeoBoundingBox(box.latNorth, box.lonWest, box.latSouth, box.lonEast)
    }
}
