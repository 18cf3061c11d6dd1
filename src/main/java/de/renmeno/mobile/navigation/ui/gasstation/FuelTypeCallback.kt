/*
 * Adapts a fuel-type-only callback to the two-argument selection signature by forwarding the fuel
 * type and dropping the operator set.
 */
package de.renmeno.mobile.navigation.ui.gasstation

import fuel.FuelType
import de.renmeno.mobile.navigation.filter.FilterOption

internal class FuelTypeCallback(
    private val callback: (FuelType) -> Unit
) : (FuelType, Set<FilterOption>) -> Unit {
    override fun invoke(fuelType: FuelType, operators: Set<FilterOption>) {
        callback(fuelType)
    }
}
