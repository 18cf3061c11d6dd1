/*
 * Vignette country selection screen that passes a title string and two boolean flags to the base
 * class and gets its view model scoped to this activity.
 */
package de.renmeno.mobile.navigation.ui.route

import androidx.activity.viewModels
import de.renmeno.mobile.navigation.R
import de.renmeno.mobile.navigation.business.route.VignetteCountrySelectionViewModel

class VignetteCountrySelectionActivity :
    VignetteCountrySelectionActivityBase(
        R.string.route_settings_avoidVignettes,
        false,
        true
    ) {

    override val viewModel: VignetteCountrySelectionViewModel by viewModels()
}
