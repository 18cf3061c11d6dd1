package defaults

import app.corridor2.CorridorSearchViewModel2
import galreza.MapFilterCategory

/** Default filter settings that hold until the user changes them. */
object DefaultSettings {
    /** Along a route the corridor manager's default categories are searched until the user picks others. */
    fun corridorPoiTypes(): Set<MapFilterCategory> = CorridorSearchViewModel2.DEFAULT_CATEGORIES
}
