package app.route

import android.content.Context
import android.text.format.DateFormat
import app.geo.BoundingBox
import app.res.StringIds
import de.renmeno.mobile.navigationcomponent.NavigationRouter.RouteOptions
import de.renmeno.mobile.navigationcomponent.RouteInfo
import navigation.tunnel.toZonedDateTime
import java.util.Date
import kotlin.math.max
import kotlin.math.min

/**
 * Route figures for the car's route list.
 */
object RouteUtils {

    /**
     * The other end of the trip from the time in the options: with an arrival time the departure
     * (arrival less the route's duration), otherwise the arrival (departure, or now, plus it).
     */
    fun formatRouteTime(context: Context, route: RouteInfo, options: RouteOptions): String {
        val givenMillis = options.toZonedDateTime().toInstant().toEpochMilli()
        val durationMillis = (route.duration * 1000).toLong()
        val isArrival = options.dateTimeIsArrival == true
        val label = context.getString(
            if (isArrival) StringIds.route_settings_date_type_departure else StringIds.route_settings_date_type_arrival
        )
        val time = DateFormat.getTimeFormat(context)
            .format(Date(if (isArrival) givenMillis - durationMillis else givenMillis + durationMillis))
        return "$label $time"
    }

    /** The box around every valid route; null when none is valid. */
    fun unionBounds(routes: Array<RouteInfo>): BoundingBox? =
        routes.filter { it.isValid }.map { it.bounds }.reduceOrNull { a, b ->
            BoundingBox(max(a.north, b.north), min(a.west, b.west), min(a.south, b.south), max(a.east, b.east))
        }
}
