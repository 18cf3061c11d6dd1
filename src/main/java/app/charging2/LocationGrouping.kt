/*
 * Buckets chargers by plug type and whole-number power.
 */
package app.charging2

import app.charging.plug.ChargingPlugType
import kotlin.math.roundToInt

fun List<Charger>.groupByLocation(): Map<Pair<ChargingPlugType?, Int?>, MutableList<Charger>> {
    val groups = mutableMapOf<Pair<ChargingPlugType?, Int?>, MutableList<Charger>>()
    for (charger in this) {
        // Power is rounded, so 21.6 and 22.4 share key 22, and a null power forms its own group;
        // the map keeps first-seen order.
        groups.getOrPut(charger.plugType to charger.power?.let { it.roundToInt() }) { mutableListOf() }.add(charger)
    }
    return groups
}
