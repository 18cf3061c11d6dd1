/*
 * Builds a selectable list of countries to avoid on a route, with the countries the current route
 * options already avoid marked as selected, and saves the chosen codes back to the route options
 * repository. The avoided countries seen at the first load are kept in selectedCountries.
 * persistNewCountries compares the repository's current avoided countries with that snapshot, so
 * it should run after loadItems and after the save.
 */
package de.renmeno.mobile.navigation.business.route

import android.app.Application
import analytics.tracking.RoutePlanningScreen
import mellevan.FilterableListViewModel
import mellevan.SelectableItem
import de.renmeno.mobile.navigationcomponent.NavigationRouter
import formatting.DateFormatter
import navigation.tunnel.RouteOptionsRepository

class MelleVanSelectionViewModel(
    private val app: Application,
    private val routeOptionsRepository: RouteOptionsRepository
) : FilterableListViewModel(app) {

    override fun loadItems(preselectedItems: Set<SelectableItem>?): io.reactivex.rxjava3.core.Single<List<SelectableItem>> {
        // combineLatest waits until both sources have emitted, and firstOrError turns the first
        // combined pair into a Single.
        return io.reactivex.rxjava3.core.Flowable.combineLatest(
            listOf(
                routeOptionsRepository.observeRouteOptions(),
                routeOptionsRepository.loadCountryList().toFlowable()
            )
        ) { data ->
            Pair(data[0] as NavigationRouter.RouteOptions, data[1] as List<String>)
        }.firstOrError()
            .map { (options, countryList) ->
                val avoidedCountries = options.avoidCountries ?: emptyArray()
                // set preselected
                if (selectedCountries == null) {
                    // Set only on the first load, so a reload keeps the original snapshot.
                    selectedCountries = avoidedCountries
                }
                countryList.map { countryCode ->
                    val countryName = DateFormatter.getCountryName(app, countryCode)
                    SelectableItem(countryCode, countryName, avoidedCountries.contains(countryCode), true)
                }
            }
    }

    override fun createSaveRequest(items: List<SelectableItem>): io.reactivex.rxjava3.core.Completable {
        return io.reactivex.rxjava3.core.Completable.create {
            val selectedCountries = itemList.filter { it.isSelected }.map { it.id }
            routeOptionsRepository.setAvoidedCountries(selectedCountries)
            it.onComplete()
        }
    }

    fun persistNewCountries() {
        // Tracks each currently avoided country that is missing from the snapshot. For example,
        // with AT avoided at load and AT and CH saved, only CH is tracked. If loadItems never ran,
        // every avoided country is tracked.
        bindSingleWithDefaults(routeOptionsRepository.observeRouteOptions().firstOrError(), { routeOptions ->
            routeOptions.avoidCountries?.filter { selectedCountries?.contains(it) != true }?.forEach { countryCode ->
                RoutePlanningScreen.trackAvoidCountry(countryCode)
            }
        })
    }

    private var selectedCountries: Array<String>? = null
}
