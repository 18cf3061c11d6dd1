/*
 * Extension helpers over lists: route stops are condensed and given START, INTERMEDIATE_STOP and
 * END types, a bounding box is grown over coordinates, and action blocks are looked up or
 * rewritten by id. Every block helper matches only the first block whose id equals the argument,
 * findSelectedItem builds on findSelectedItems, and updateBlockItems returns a changed copy
 * instead of altering the receiver.
 */
package app.common

import app.actionsheet.MenuItem2 as MenuItem
import app.actionsheet.SelectableMenuItem
import app.geo.BoundingBox
import app.geo.LatLon
import app.routetime.CollapsedRouteSearchItem
import app.routetime.RouteSearchButtonData
import app.routetime.RouteWaypointType
import de.renmeno.mobile.navigation.ui.shared.actionsheet.ActionBlock
import kotlin.math.max
import kotlin.math.min

fun <T> MutableList<T>.appendAll(vararg elements: T) {
    addAll(elements)
}

/**
 * More than three stops collapse to first, a CollapsedRouteSearchItem counting the hidden middle
 * stops, and last, so five stops give [first, Collapsed(3), last]; three or fewer come back as the
 * same list.
 */
fun List<Any?>.summarizeStops(): List<Any?> {
    return if (size > 3) {
        mutableListOf(
            first(),
            CollapsedRouteSearchItem(size - 2),
            last()
        )
    } else {
        this
    }
}

fun List<*>.withoutFirst(): List<*> {
    return drop(1)
}

fun List<RouteSearchButtonData>.markStopTypes(): List<RouteSearchButtonData> {
    val res = mutableListOf<RouteSearchButtonData>()
    forEachIndexed { index, stop ->
        val isFirst = index == 0
        val isLast = index == size - 1
        val isIntermediate = index in 1 until size - 1

        var updated = stop
        // The when takes only the first matching branch, so a one-element list gets START and
        // never END, and in a two-element list the first becomes START and the second END; stops
        // already of the right type are kept as the same instance.
        when {
            isIntermediate && stop.destinationType != RouteWaypointType.INTERMEDIATE_STOP -> {
                updated = stop.copy(destinationType = RouteWaypointType.INTERMEDIATE_STOP)
            }
            isFirst && stop.destinationType != RouteWaypointType.START -> {
                updated = stop.copy(destinationType = RouteWaypointType.START)
            }
            isLast && stop.destinationType != RouteWaypointType.END -> {
                updated = stop.copy(destinationType = RouteWaypointType.END)
            }
        }
        res.add(updated)
    }
    return res
}

/**
 * Starts from a zero-size box at the first point and folds each point in, widening north and east
 * with max and south and west with min; an empty list yields null.
 */
fun List<LatLon>.unionBounds(): BoundingBox? {
    if (isEmpty()) return null
    val first = first()
    val initialBox = BoundingBox(first.latitude, first.longitude, first.latitude, first.longitude)
    return fold(initialBox) { bb, p ->
        BoundingBox(
            max(bb.north, p.latitude),
            min(bb.west, p.longitude),
            min(bb.south, p.latitude),
            max(bb.east, p.longitude)
        )
    }
}

fun List<ActionBlock>.findBlockItems(id: Int): List<MenuItem> {
    return firstOrNull { it.id == id }?.items ?: emptyList()
}

fun List<ActionBlock>.findSelectedItems(id: Int): List<SelectableMenuItem> {
    return firstOrNull { it.id == id }?.getSelectedItems() ?: emptyList()
}

fun List<ActionBlock>.findSelectedItem(id: Int): SelectableMenuItem? {
    return findSelectedItems(id).firstOrNull()
}

/**
 * Only the first block with the id is replaced; if none matches, the receiver itself is returned
 * and modifier is never called.
 */
fun List<ActionBlock>.updateBlockItems(id: Int, modifier: (items: List<MenuItem>) -> List<MenuItem>): List<ActionBlock> {
    val index = indexOfFirst { it.id == id }
    return if (index >= 0) {
        val blocks = this.toMutableList()
        val block = blocks[index]
        blocks[index] = block.copy(items = modifier(block.items))
        blocks
    } else this
}
