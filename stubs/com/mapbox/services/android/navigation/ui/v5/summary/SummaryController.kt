// Stand-in for the Mapbox navigation UI's trip summary for a car screen (not served here): the distance
// and time left on the route from the view model's route progress, and whether a new route is sought.
package com.mapbox.services.android.navigation.ui.v5.summary

import com.mapbox.services.android.navigation.ui.v5.DistanceText
import com.mapbox.services.android.navigation.ui.v5.NavigationViewModel
import com.mapbox.services.android.navigation.v5.routeprogress.RouteProgress
import java.text.NumberFormat
import java.util.Locale

class SummaryController(private val viewModel: NavigationViewModel) {
    private var progress: RouteProgress? = null
    private var rerouting = false
    private val format = NumberFormat.getNumberInstance(Locale(viewModel.language)).apply { maximumFractionDigits = 1 }

    /** Takes the view model's latest progress; a progress ends a reroute. */
    fun updateProgress() {
        progress = viewModel.routeProgress.value
        rerouting = false
    }

    fun showRerouteState() {
        rerouting = true
    }

    fun isRerouting(): Boolean = rerouting

    fun distanceText(): String? = progress?.let { DistanceText.format(it.distanceRemaining(), format) }

    /** Seconds left on the route, in proportion to the distance left. */
    fun durationRemaining(): Double? = progress?.let {
        val route = it.directionsRoute()
        val distance = route.distance() ?: 0.0
        if (distance > 0) (route.duration() ?: 0.0) * it.distanceRemaining() / distance else 0.0
    }
}
