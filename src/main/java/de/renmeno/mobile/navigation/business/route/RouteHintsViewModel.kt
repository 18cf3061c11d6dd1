/*
 * Exposes the current route's hints as LiveData, sorted by country code.
 */
package de.renmeno.mobile.navigation.business.route

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import de.renmeno.mobile.navigationcomponent.RouteHint
import navigation.simulation.CurrentRouteProvider

internal class RouteHintsViewModel(
    private val selectedRouteUserCase: CurrentRouteProvider
) : ViewModel() {

    private val hintsData = MutableLiveData<List<RouteHint>>()
    val hintsLiveData: LiveData<List<RouteHint>> = hintsData

    fun loadHints() {
        // Does nothing when there is no current route or the route has no hints, so the previous
        // list stays in hintsData.
        selectedRouteUserCase.getCurrentRoute()
            ?.hints?.toList()
            ?.sortedWith(HintComparator())
            ?.let { hintsData.value = it }
    }

    class HintComparator : Comparator<RouteHint> {

        /**
         * sortedWith is stable, so hints with the same country code keep their route order.
         */
        override fun compare(
            hint1: RouteHint,
            hint2: RouteHint
        ): Int = compareValues(hint1.countryCode, hint2.countryCode)

    }

}
