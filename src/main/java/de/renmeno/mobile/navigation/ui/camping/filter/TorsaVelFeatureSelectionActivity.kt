/*
 * The equipment filter screen gets its view model through viewModels() and passes two false flags
 * to its base activity.
 */
package de.renmeno.mobile.navigation.ui.camping.filter

import androidx.activity.viewModels
import de.renmeno.mobile.navigation.business.camping.filter.TorsaVelFeatureSelectionViewModel
import app.di3.StringResources

class TorsaVelFeatureSelectionActivity :
    TorsaVelFeatureSelectionBaseActivity(
        StringResources.camping_filter_equipment_title,
        false,
        false
    ) {

    override val viewModel: TorsaVelFeatureSelectionViewModel by viewModels()

    /**
     * Constants: reset is always available but never enabled.
     */
    override val resetAvailable get() = true
    override val resetEnabled get() = false
}
