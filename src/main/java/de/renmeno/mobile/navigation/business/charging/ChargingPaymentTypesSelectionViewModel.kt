/*
 * Builds the list of charging payment types for a filter screen and saves the chosen ones to the
 * charging filter settings. On load, the full set of payment types is paired with the caller's
 * preselection or the stored payment filter, and each type is marked selected when its id matches.
 * On save, the ids of the selected entries are written back.
 */
package de.renmeno.mobile.navigation.business.charging

import android.app.Application
import mellevan.FilterableListViewModel
import mellevan.SelectableItem
import de.renmeno.mobile.navigation_shared.ui.filters.FilterOption
import de.renmeno.mobile.navigation_shared.ui.filters.charging.ChargingFilterRepository
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable

class ChargingPaymentTypesSelectionViewModel(
    app: Application,
    private val chargingFilterRepository: ChargingFilterRepository
) : FilterableListViewModel(app) {

    override fun loadItems(preselectedItems: Set<SelectableItem>?) =
        (preselectedItems?.map { it.data as FilterOption }?.toSet()?.let { Flowable.just(it) }
            ?: chargingFilterRepository.observeSettings().map { it.paymentFilters }).let { selectedPaymentTypes ->
            // pairs all available payment types with the selected ones
            Flowable.combineLatest(listOf(chargingFilterRepository.paymentTypes.toFlowable(), selectedPaymentTypes)) { values ->
                Pair(values[0] as Set<FilterOption>, values[1] as Set<FilterOption>)
            }
        }.firstOrError().map { (allPaymentTypes, selectedPaymentTypes) ->
            allPaymentTypes.map { paymentType ->
                val isSelected = selectedPaymentTypes.any { it.id == paymentType.id }
                SelectableItem(paymentType.id, paymentType.name, isSelected, true, paymentType)
            }
        }

    override fun createSaveRequest(items: List<SelectableItem>): Completable =
        Completable.create { emitter ->
            val selectedItemIds = itemList.filter { it.isSelected }.mapNotNull { (it.data as? FilterOption)?.id }.toSet()
            chargingFilterRepository.saveSettings(
                chargingFilterRepository.settings.copy(
                    selectedPaymentTypes = selectedItemIds
                )
            )
            emitter.onComplete()
        }

}
