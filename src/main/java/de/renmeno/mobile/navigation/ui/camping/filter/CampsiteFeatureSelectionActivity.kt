package de.renmeno.mobile.navigation.ui.camping.filter

import androidx.activity.viewModels
import de.renmeno.mobile.navigation.business.camping.filter.CampsiteFeatureSelectionViewModel
import de.renmeno.mobile.navigation.R

class CampsiteFeatureSelectionActivity : CampsiteFeatureSelectionBaseActivity(
    R.string.camping_filter_equipment_title,
    false,
    false
) {

    /**
     * Scoped to this activity, surviving configuration changes.
     */
    override val viewModel: CampsiteFeatureSelectionViewModel by viewModels()

    /**
     * Constant overrides: selection always enabled, equipment never reported changed.
     */
    override val selectionEnabled get() = true
    override val equipmentChanged get() = false
}
