/*
 * Operator filter selection screen: it passes the base class its title and two flags, true then
 * false, and supplies the matching view model.
 */
package de.renmeno.mobile.navigation.ui.charging

import androidx.activity.viewModels
import app.di3.StringResources
import de.renmeno.mobile.navigation.business.charging.ChargingOperatorsSelectionViewModel

class ChargingOperatorsSelectionActivity :
    ChargingOperatorsSelectionBaseActivity(StringResources.charging_list_filter_operators_title, true, false) {
    override val viewModel: ChargingOperatorsSelectionViewModel by viewModels()
}
