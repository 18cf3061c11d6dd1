package defaults

import galreza.MapFilterCategory

/** Default filter settings that hold until the user changes them. */
object DefaultSettings {
    /** Along a route every POI category is searched until the user deselects one. */
    fun corridorPoiTypes(): Set<MapFilterCategory> = MapFilterCategory.values().toSet()
}
