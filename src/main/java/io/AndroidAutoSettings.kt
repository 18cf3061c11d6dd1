package io

import d3.f_2

data class AndroidAutoSettings(
    val simulateRoutes: Boolean,
    val debugModeEnabled: Boolean
) {

    companion object {

        /**
         * Keys for the two flags, each built from its setting name.
         */
        val simulateRoutesKey = f_2.a("simulate_routes")

        val debugModeEnabledKey = f_2.a("debug_mode_enabled")

    }
}
