package location

/**
 * The location precision granted or asked for: fine (PRECISE) or coarse (APPROXIMATE).
 */
enum class LocationAccuracy {
    PRECISE,
    APPROXIMATE
}
