package de.renmeno.mobile.navigation_shared.logic.camping.torsaVel.model

enum class WaterSupplyType(val jsonValue: String) {
    ExtraRinseWater("extra_rinse_water"),
    UnprotectedFreshWater("freshwater_not_protected"),
    ProtectedFreshWater("freshwater_protected"),
    NotAvailable("not_available");

    companion object Lookup {
        /**
         * Find the [WaterSupplyType] for a given [jsonValue].
         * Returns `null` if not found.
         */
        fun fromJsonValue(jsonValue: String): WaterSupplyType? {
            // This is an exact, case-sensitive match. "not_available" is a real entry, so only
            // unlisted strings give null.
            return entries.find { it.jsonValue == jsonValue }
        }
    }
}
