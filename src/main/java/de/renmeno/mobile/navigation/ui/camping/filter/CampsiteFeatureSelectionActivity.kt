package de.renmeno.mobile.navigation.ui.camping.filter

import androidx.activity.viewModels
import de.renmeno.mobile.navigation.business.camping.filter.CampsiteFeatureSelectionViewModel
import app.di3.StringResources

class CampsiteFeatureSelectionActivity : CampsiteFeatureSelectionBaseActivity(
    StringResources.camping_filter_equipment_title,
    false,
    false
) {

    /**
     * Scoped to this activity, surviving configuration changes.
     */
    override val viewModel: CampsiteFeatureSelectionViewModel by viewModels()

    /**
     * Constant overrides: selection always enabled (the rows take resetAvailable), equipment never
     * reported changed (resetEnabled).
     */
    override val resetAvailable get() = true
    override val resetEnabled get() = false
}
