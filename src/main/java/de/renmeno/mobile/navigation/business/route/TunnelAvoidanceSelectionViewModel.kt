/*
 * Builds the single-choice list of tunnel avoidance options and saves the chosen one to the route
 * options repository. getItemsFlow marks as selected the option whose lengthMeters equals the
 * route's current maxTunnelLength. buildAdapterData maps the selected item back to its enum value
 * and passes it to setTunnelAvoidance.
 */
package de.renmeno.mobile.navigation.business.route

import android.app.Application
import mellevan.SelectableItem
import de.renmeno.mobile.navigationcomponent.NavigationRouter
import navigation.tunnel.TunnelAvoidance
import navigation.tunnel.RouteOptionsRepository
import singleselect.SingleSelectViewModel
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

class TunnelAvoidanceSelectionViewModel(
    private val app: Application,
    private val routeOptionsRepository: RouteOptionsRepository
) : SingleSelectViewModel() {

    override fun getItemsFlow(): Single<List<SelectableItem>> {
        // Both sources must emit once before a pair appears, and firstOrError keeps only that
        // first pair. countryList is read once, when this method is called.
        return Flowable.combineLatest(
            listOf(
                routeOptionsRepository.observeRouteOptions(),
                Single.just(routeOptionsRepository.countryList).toFlowable()
            )
        ) { values ->
            (values[0] as NavigationRouter.RouteOptions) to (values[1] as List<TunnelAvoidance>)
        }.firstOrError().map { (routeOptions, allOptions) ->
            val maxTunnelLength = routeOptions.maxTunnelLength ?: 0.0
            // A null maxTunnelLength becomes 0.0. Exact double equality is used, so if no option
            // has that length, no item is selected.
            val currentOption: TunnelAvoidance? = allOptions.firstOrNull {
                it.lengthMeters == maxTunnelLength
            }

            // The id is the enum ordinal as a string. buildAdapterData maps it back through
            // TunnelAvoidance.values(), so both sides must use the same enum order.
            allOptions.map { option ->
                SelectableItem(
                    id = option.ordinal.toString(),
                    name = option.formatLabel(app),
                    isSelected = option == currentOption,
                    isEnabled = true
                )
            }
        }
    }

    override fun buildAdapterData(items: List<SelectableItem>): Completable {
        return Completable.create { emitter ->
            val selectedItem: SelectableItem = items.first { it.isSelected }
            // If no item is selected, first throws. Completable.create turns that into an error
            // instead of completion.
            val selectedTunnelOption: TunnelAvoidance =
                TunnelAvoidance.values().toList().first { it.ordinal.toString() == selectedItem.id }
            routeOptionsRepository.setTunnelAvoidance(selectedTunnelOption)
            emitter.onComplete()
        }
    }
}
