/*
 * Holds two Android Auto flags, route simulation and debug mode, with a DataStore boolean
 * preference key for each.
 */
package io

import androidx.datastore.preferences.core.booleanPreferencesKey

data class AndroidAutoSettings(
    val simulateRoutes: Boolean,
    val debugModeEnabled: Boolean
) {

    companion object {

        val simulateRoutesKey = booleanPreferencesKey("simulate_routes")

        val debugModeEnabledKey = booleanPreferencesKey("debug_mode_enabled")

    }
}
