/*
 * Holds a straight-line distance in meters, optional routing data and the reference point, and
 * turns them into display text. getDistanceViewData first resolves the requested display option
 * and then dispatches to one of four formatters. Each formatter picks its wording by whether the
 * base is USER or LOCATION. The route formatters return null without routing data, and the caller
 * turns that null into an exception through requireNotNull.
 */
package distance

import android.content.Context
import android.os.Parcelable
import app.resources.StringResources
import formatting.DateFormatter
import kotlinx.parcelize.Parcelize
import navigation.tunnel.Costing
import navigation.tunnel.RoutingDistanceData

@Parcelize
data class DistanceInformation(
    // Referenzpunkt der Entfernung
    val distanceBaseLocation: DistanceBaseLocation,
    // Entfernung in Metern
    val linearDistanceInM: Long,
    // Routenentfernung
    val routingDistanceData: RoutingDistanceData? = null
) : Parcelable {
    // Callers read the distance as linearDistance; same value as linearDistanceInM.
    val linearDistance: Long get() = linearDistanceInM

    fun getDistanceViewData(
        context: Context,
        preferredViewType: DistanceDisplayOptions
    ) : DistanceViewData {
        // Only RouteFullFormat gets a fallback. RouteShortFormat with null routingDistanceData
        // reaches formatRouteShort, which returns null, so requireNotNull throws
        // IllegalArgumentException.
        val resolvedViewType = resolveViewType(preferredViewType)
        return when (resolvedViewType) {
            DistanceDisplayOptions.RouteFullFormat -> requireNotNull(formatRouteFull(context))
            DistanceDisplayOptions.RouteShortFormat -> requireNotNull(formatRouteShort(context))
            DistanceDisplayOptions.LinearFullFormat -> formatLinearFull(context)
            DistanceDisplayOptions.LinearShortFormat -> formatLinearShort(context)
        }
    }

    // Without routing data a full route format falls back to the full linear format
    private fun resolveViewType(
        viewType: DistanceDisplayOptions
    ): DistanceDisplayOptions {
        // Example: with null routingDistanceData, RouteFullFormat becomes LinearFullFormat. With
        // routing data present, or for any other option, the input is returned unchanged.
        return if (routingDistanceData == null && viewType == DistanceDisplayOptions.RouteFullFormat) {
            return DistanceDisplayOptions.LinearFullFormat
        } else viewType
    }

    private fun formatLinearFull(
        context: Context
    ): DistanceViewData.LinearFormatted {
        val distance = DateFormatter.formatDistance(context, linearDistanceInM)
        val formatRes = when (distanceBaseLocation.base) {
            DistanceBaseType.USER -> StringResources.linear_distance_from_user_format
            DistanceBaseType.LOCATION -> StringResources.linear_distance_from_location_format
        }
        val text = context.getString(formatRes)
        // The formatted distance comes first and the resource text follows, joined by a middle
        // dot; the resource string is read without format arguments.
        return DistanceViewData.LinearFormatted("$distance · $text", distanceBaseLocation.base)
    }

    private fun formatLinearShort(
        context: Context
    ): DistanceViewData.LinearDistanceOnly {
        val distance = DateFormatter.formatDistance(context, linearDistanceInM)
        // From the user the bare distance is shown; from a location the distance is inserted into
        // a format string.
        val text : String = when (distanceBaseLocation.base) {
            DistanceBaseType.USER -> distance
            DistanceBaseType.LOCATION -> {
                context.getString(
                    StringResources.distance_to_location_format,
                    distance
                )
            }
        }

        return DistanceViewData.LinearDistanceOnly(text, distanceBaseLocation.base)
    }

    private fun formatRouteFull(
        context: Context
    ): DistanceViewData.Route? {
        // Distance and travel time are joined by a middle dot and then inserted into the
        // base-specific format string; missing routing data makes the function return null.
        val distance =  routingDistanceData?.let {
            DateFormatter.formatDistance(context, it.distanceInMeter.toLong()) +
                " · " + DateFormatter.formatTime(context,it.timeInMin)
        } ?: return null
        val text = when (distanceBaseLocation.base) {
            DistanceBaseType.LOCATION -> context.getString(
                StringResources.route_distance_time_from_location_format,
                distance
            )
            DistanceBaseType.USER -> context.getString(
                StringResources.route_distance_time_from_user_format,
                distance
            )
        }
        // Costing is always Auto here, whatever the routing data contains.
        return DistanceViewData.Route(Costing.Auto, text, distanceBaseLocation.base)
    }

    private fun formatRouteShort(
        context: Context
    ): DistanceViewData.Route? {
        return routingDistanceData?.let {
            // Only the route distance is shown, with no time and no base-specific wording; the
            // inner return exits the function directly.
            val text = DateFormatter.formatDistance(context, it.distanceInMeter.toLong())
            return DistanceViewData.Route(Costing.Auto, text, distanceBaseLocation.base)
        } ?: return null
    }
}
