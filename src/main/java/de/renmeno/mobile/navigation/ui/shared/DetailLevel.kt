package de.renmeno.mobile.navigation.ui.shared

/**
 * How much a gas station row shows, by the index the `gasStationViewFormat` attribute holds:
 * everything (0), or one line each with no opening label (1).
 */
enum class DetailLevel {
    FULL,
    COMPACT
}
