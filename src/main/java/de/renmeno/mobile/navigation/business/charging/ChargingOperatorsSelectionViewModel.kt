/*
 * Builds the list of charging operators for a filter screen and saves the user's choice back to
 * the charging filter settings. loadItems pairs all operators with either the caller's
 * preselection or the stored operator filter, and marks each operator selected by id.
 * createSaveRequest then stores the ids of the selected entries.
 */
package de.renmeno.mobile.navigation.business.charging

import android.app.Application
import mellevan.FilterableListViewModel
import mellevan.SelectableItem
import de.renmeno.mobile.navigation_shared.ui.filters.FilterOption
import de.renmeno.mobile.navigation_shared.ui.filters.charging.ChargingFilterRepository
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable

class ChargingOperatorsSelectionViewModel(
    app: Application,
    private val chargingFilterRepository: ChargingFilterRepository
) : FilterableListViewModel(app) {

    /**
     * A non-null preselection, even an empty one, takes the place of the stored settings.
     * combineLatest emits only once both sources have emitted, and firstOrError keeps only that
     * first pair. For example, operators with ids 1 and 2 and a selection holding id 2 give two
     * items, and only item 2 is selected.
     */
    override fun loadItems(preselectedItems: Set<SelectableItem>?) =
        (preselectedItems?.map { it.data as FilterOption }?.toSet()?.let { Flowable.just(it) }
            ?: chargingFilterRepository.observeSettings().map { it.operatorFilters }).let { selectedOperatorIds ->
            // pairs all available operators with the selected ones
            Flowable.combineLatest(listOf(chargingFilterRepository.operators.toFlowable(), selectedOperatorIds)) { values ->
                Pair(values[0] as Set<FilterOption>, values[1] as Set<FilterOption>)
            }
        }.firstOrError().map { (allOperators, selectedOperators) ->
            allOperators.map { operator ->
                val isSelected = selectedOperators.any { it.id == operator.id }
                // Operators are matched to the selection by id, not name, and every item is
                // enabled.
                SelectableItem(operator.id, operator.name, isSelected, true, operator)
            }
        }

    override fun createSaveRequest(items: List<SelectableItem>): Completable =
        Completable.create { emitter ->
            val selectedItemIds = itemList.filter { it.isSelected }.mapNotNull { (it.data as? FilterOption)?.id }.toSet()
            chargingFilterRepository.saveSettings(
                chargingFilterRepository.settings.copy(
                    selectedOperatorsIds = selectedItemIds
                )
            )
            emitter.onComplete()
        }

}
