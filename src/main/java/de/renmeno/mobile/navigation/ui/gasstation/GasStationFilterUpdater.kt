/*
 * Resets the operator filter item of an action block when the fuel type changes, clearing its
 * choices and enabling it only if that fuel type supports operator filtering.
 */
package de.renmeno.mobile.navigation.ui.gasstation

import fuel.FuelType
import de.renmeno.mobile.navigation.ui.shared.actionsheet.ActionItem
import de.renmeno.mobile.navigation.ui.shared.actionsheet.MultiSelectItem

internal class GasStationFilterUpdater(
    private val fuelType: FuelType
) : (List<ActionItem>) -> List<ActionItem> {
    override fun invoke(items: List<ActionItem>): List<ActionItem> {
        return items.mapNotNull {
            // Der Betreiber-Eintrag wird zurückgesetzt; andere Einträge mit dieser Id entfallen.
            if (it.itemId == 1) {
                (it as? MultiSelectItem)?.copy(choices = emptyList(), enabled = fuelType.supportsOperatorFilter)
            } else it
        }
    }
}
