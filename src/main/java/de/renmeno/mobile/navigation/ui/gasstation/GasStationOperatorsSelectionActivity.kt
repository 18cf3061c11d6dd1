/*
 * Screen for choosing gas station operators as a filter, with its view model obtained through the
 * viewModels delegate.
 */
package de.renmeno.mobile.navigation.ui.gasstation

import androidx.activity.viewModels
import de.renmeno.mobile.navigation.business.gasstation.GasStationOperatorsSelectionViewModel
import app.di3.StringResources

class GasStationOperatorsSelectionActivity : GasStationOperatorsSelectionActivityHiltBase(
    StringResources.gasStations_filter_operator_title,
    true,
    false
) {

    /**
     * Scoped to this activity, so the same instance survives configuration changes.
     */
    override val viewModel: GasStationOperatorsSelectionViewModel by viewModels()
    fun provideViewModel(): GasStationOperatorsSelectionViewModel {
        return viewModel
    }
}
