package app.mapdata

/** What went wrong when map data was added to or parsed for the map. */
enum class MapErrorKind {
    INVALID_SOURCE_JSON,
    INVALID_LAYER_JSON,
    DATA_SOURCE_ALREADY_ADDED,
    DATA_SOURCE_ALREADY_EXISTS,
    LAYER_ALREADY_ADDED,
    LAYER_ALREADY_EXISTS,
    FEATURE_ALREADY_ADDED
}
