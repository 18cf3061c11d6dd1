package distance

/**
 * What a distance is measured from: the user's own position or another location.
 */
enum class DistanceBaseType {
    USER,
    LOCATION
}
