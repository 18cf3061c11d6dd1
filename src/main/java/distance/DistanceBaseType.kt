package distance

/**
 * What a distance is measured from: the user's position or another given location.
 */
enum class DistanceBaseType {
    USER,
    LOCATION
}
