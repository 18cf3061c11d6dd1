/*
 * Sealed result of distance formatting. Each variant carries display text and the reference type,
 * and hands a fixed display option to the base class, which keeps it private.
 */
package distance

import navigation.tunnel.Costing

sealed class DistanceViewData(
    private val viewType: DistanceDisplayOptions
) {
    abstract val text : String
    abstract val distanceBaseType: DistanceBaseType

    /**
     * The Route variant also records a costing, which the formatters set to Auto.
     */
    data class Route(
        val costing: Costing,
        override val text: String,
        override val distanceBaseType: DistanceBaseType
    ) : DistanceViewData(DistanceDisplayOptions.RouteFullFormat)

    data class LinearFormatted(
        override val text: String,
        override val distanceBaseType: DistanceBaseType
    ) : DistanceViewData(DistanceDisplayOptions.LinearFullFormat)

    data class LinearDistanceOnly(
        override val text: String,
        override val distanceBaseType: DistanceBaseType
    ) : DistanceViewData(DistanceDisplayOptions.RouteFullFormat)
}
