package navigation.tunnel

import app.di3.DrawableIds

/**
 * The travel mode a route distance is computed for; value is the name the routing backend reads.
 */
enum class Costing(val value: String) {
    Auto("auto");

    fun getIconResId(): Int = DrawableIds.ic_car_black_primary
}
