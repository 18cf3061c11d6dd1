/*
 * Tunnel avoidance screen that passes its title and description strings to the base class and gets
 * its view model scoped to this activity.
 */
package de.renmeno.mobile.navigation.ui.route

import androidx.activity.viewModels
import de.renmeno.mobile.navigation.R
import de.renmeno.mobile.navigation.business.route.TunnelAvoidanceSelectionViewModel

class TunnelAvoidanceSelectionActivity :
    TunnelAvoidanceSelectionActivityBase(
        R.string.route_settings_tunnel,
        R.string.settings_tunnel_description
    ) {
    override val viewModel: TunnelAvoidanceSelectionViewModel by viewModels()
}
