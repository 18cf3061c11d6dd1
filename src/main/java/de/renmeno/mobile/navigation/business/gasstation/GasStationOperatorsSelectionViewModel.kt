/*
 * Lets the user choose gas station operators from a filterable list and stores the choice in the
 * filter settings. loadItems combines the repository's operator list with a set of selected
 * options, which comes either from the preselected items or from the resolved filter. Each
 * operator is marked selected by name. Saving reads the base class's itemList and writes the
 * selected names back.
 */
package de.renmeno.mobile.navigation.business.gasstation

import android.app.Application
import mellevan.FilterableListViewModel
import mellevan.SelectableItem
import de.renmeno.mobile.navigation_shared.ui.filters.FilterOption
import app.gasstation.filter.GasStationFilterRepository
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableEmitter
import io.reactivex.rxjava3.core.BackpressureStrategy
import app.gasstation.filter.ResolvedGasStationFilterSettings
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

class GasStationOperatorsSelectionViewModel(
	app: Application,
	private val gasStationFilterRepository: GasStationFilterRepository
): FilterableListViewModel(app) {

	override fun loadItems(preselectedItems: Set<SelectableItem>?): Single<List<SelectableItem>> {

		// Non-null preselected items replace the stored filter as the selection. Each item's data
		// must be a FilterOption, or the cast throws.
		val gasStationsFilter = if (preselectedItems != null) {
			Flowable.just(preselectedItems.map { it.data as FilterOption }.toSet())
		}
		else {
			gasStationFilterRepository.getResolvedFilterObservable().toFlowable(BackpressureStrategy.LATEST).map(SelectedOptionsMapper::selectedOptions)
		}

		// Only the first combination is used, so later filter changes do not update this list. If
		// loadOperators completes empty, the Single errors.
		return listOf(gasStationFilterRepository.loadOperators().toFlowable(), gasStationsFilter)
			.let { Flowable.combineLatest(it, PairCombiner::toPair) }
			.firstOrError()
			.map(OptionListMapper::buildOptions)
	}

	override fun createSaveRequest(items: List<SelectableItem>): Completable =
		Completable.create(::saveSelection)

	private fun saveSelection(emitter: CompletableEmitter) {
		// Takes the current selection from itemList; the items argument of createSaveRequest is
		// not read.
		val selectedOperators = itemList
			.filter(SelectableItem::isSelected)
			.map(SelectableItem::name)
			.toSet()

		// copy keeps every other setting and replaces only the operator names.
		gasStationFilterRepository.getSettings()
			.copy(selectedOperatorsNames = selectedOperators)
			.run(gasStationFilterRepository::updateFilter)

		// An exception thrown by updateFilter skips this call, and Completable.create reports it
		// as onError.
		emitter.onComplete()
	}

	private object SelectedOptionsMapper {
		fun selectedOptions(it: ResolvedGasStationFilterSettings) = it.selectedOperators
	}

	private object PairCombiner {
		fun toPair(it: Array<Any>): Pair<Set<FilterOption>, Set<FilterOption>> =
			Pair(it[0] as Set<FilterOption>, it[1] as Set<FilterOption>)
	}

	private object OptionListMapper {
		// First: all operators, second: the currently selected ones.
		fun buildOptions(pair: Pair<Set<FilterOption>, Set<FilterOption>>) = pair.first.map {
			SelectableItem(
				id = it.id,
				name = it.name,
				isSelected = pair.second.any { option -> option.name == it.name },
				isEnabled = true,
				data = it
			)
		}
	}
}
