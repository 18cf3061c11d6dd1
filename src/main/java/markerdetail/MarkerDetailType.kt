package markerdetail

/**
 * The kind of a detail marker, as MapCoordinatorImpl.lookupType reads it from a marker tag.
 */
enum class MarkerDetailType {
    TRAFFIC,
    GAS_STATION,
    ADAC,
    CHARGING
}
