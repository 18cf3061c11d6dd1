package distance

/**
 * How a distance is shown: along the route or as the crow flies, each as a full text or a short
 * one.
 */
enum class DistanceDisplayOptions {
    RouteFullFormat,
    RouteShortFormat,
    LinearFullFormat,
    LinearShortFormat
}
