/*
 * Lists vignette countries for a filterable multi-select screen and saves the selection to the
 * route options repository. loadItems pairs the first route options emission with the default
 * country codes. It turns each code into a display name and pre-selects codes found in
 * avoidVignetteCountries. createSaveRequest sends the ids of the selected items to
 * setAllowedCountries.
 */
package de.renmeno.mobile.navigation.business.route

import android.app.Application
import mellevan.FilterableListViewModel
import mellevan.SelectableItem
import de.renmeno.mobile.navigationcomponent.NavigationRouter
import formatting.DateFormatter
import navigation.tunnel.RouteOptionsRepository
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

class VignetteCountrySelectionViewModel(
    private val app: Application,
    private val routeOptionsRepository: RouteOptionsRepository
) : FilterableListViewModel(app) {

    override fun loadItems(preselectedItems: Set<SelectableItem>?): Single<List<SelectableItem>> {
        return Flowable.combineLatest(
            listOf(
                routeOptionsRepository.observeRouteOptions(),
                routeOptionsRepository.defaultCountries.toFlowable(),
            )
        ) { values ->
            (values[0] as NavigationRouter.RouteOptions) to (values[1] as List<String>)
        }.firstOrError().map { (routeOptions, allVignetteCountries) ->
            val highlightedVignetteCountries =
                routeOptions.avoidVignetteCountries ?: emptyArray<String>()

            // return all countries
            allVignetteCountries.map { countryCode ->
                val countryName = DateFormatter.getCountryName(app, countryCode)
                // The id stays the raw country code, so createSaveRequest can pass ids straight to
                // the repository. If avoidVignetteCountries is null, the empty-array fallback
                // leaves every item unselected.
                SelectableItem(
                    id = countryCode,
                    name = countryName,
                    isSelected = highlightedVignetteCountries.contains(countryCode),
                    isEnabled = true
                )
            }
        }
    }

    override fun createSaveRequest(items: List<SelectableItem>): Completable {
        return Completable.create { emitter ->
            val selectedItemIds = items.filter { it.isSelected }.map { it.id }
            // With no item selected, an empty list is passed rather than skipping the call.
            routeOptionsRepository.setAllowedCountries(selectedItemIds)
            emitter.onComplete()
        }
    }

}
