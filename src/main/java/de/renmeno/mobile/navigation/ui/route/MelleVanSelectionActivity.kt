package de.renmeno.mobile.navigation.ui.route

import androidx.activity.viewModels
import de.renmeno.mobile.navigation.business.route.MelleVanSelectionViewModel
import app.di3.StringResources

/**
 * Country selection for route building (route settings) where you can de-select countries for route calculation.
 */
class MelleVanSelectionActivity :
    MelleVanSelectionActivityBase(
        StringResources.route_settings_avoidCountries, true, true
    ) {
    private val viewModelDelegate = viewModels<MelleVanSelectionViewModel>()
    override val viewModel get() = viewModelDelegate.value

    override fun finish() {
        // Saving here means the selection is persisted on every path that calls finish(), and
        // before super.finish() runs.
        viewModel.persistNewCountries()
        super.finish()
    }
}
