/*
 * Error causes exposed through ErrorCause, identified by the enum constant's own identifier;
 * ERROR_MAPPING holds all constants, in declaration order, as Kotlin EnumEntries.
 */
package app.errors;

import app.error.ErrorCause;

public enum ErrorType2 implements ErrorCause {
    GENERIC,
    GEOCODING_FAILED,
    GENERIC_BACKEND,
    GAS_STATION_ZOOM_LEVEL_TOO_LOW,
    TRAFFIC_ZOOM_LEVEL_TOO_LOW,
    ADAC_ZOOM_LEVEL_TOO_LOW,
    CAMPING_ZOOM_LEVEL_TOO_LOW,
    CHARGING_ZOOM_LEVEL_TOO_LOW,
    MIGRATION_FAILED,
    UNKNOWN_ERROR,
    LOCATION_ACCESS_FAILED,
    SYNCHRONIZATION,
    LOGIN,
    LEGACY_ROUTE_MIGRATION_FAILED,
    RESOLVING_PERMALINK_FAILED;

    @Override
    public String getName() {
        return name();
    }

    private final static kotlin.enums.EnumEntries ERROR_MAPPING = kotlin.enums.EnumEntriesKt.enumEntries(ErrorType2.values());
}
