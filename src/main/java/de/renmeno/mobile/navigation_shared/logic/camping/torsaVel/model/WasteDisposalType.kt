/*
 * Pairs each waste disposal kind with the string the feed uses for it, and looks a kind up by that
 * string.
 */
package de.renmeno.mobile.navigation_shared.logic.camping.torsaVel.model

enum class WasteDisposalType(val jsonValue: String) {
    BuiltInBlackWater("blackwater_builtin"),
    BuiltInWasteWater("waste_water_builtin"),
    PortableWasteWater("waste_water_portable"),
    BuiltInTankDisposalWithTube("builtin_tanks_disposal_with_tube"),
    ChemicalToiletDisposal("chemical_toilet_disposal");

    companion object Lookup {
        /**
         * Find the [WasteDisposalType] for a given [jsonValue].
         * Returns `null` if not found.
         */
        fun fromJsonValue(jsonValue: String): WasteDisposalType? {
            // This is a linear, case-sensitive exact match, so an unknown or differently cased
            // string gives null.
            return entries.find { it.jsonValue == jsonValue }
        }
    }
}
