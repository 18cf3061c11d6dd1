// Stand-in for the Mapbox navigation UI's view-model subscriber (not served here): observes the
// view model's route, destination and location for the presenter.
package com.mapbox.services.android.navigation.ui.v5

import androidx.lifecycle.LifecycleOwner

class NavigationViewSubscriber(private val presenter: NavigationPresenter) {
    fun subscribe(owner: LifecycleOwner, viewModel: NavigationViewModel) {
        viewModel.route.observe(owner) { route -> route?.let { presenter.onRouteUpdate(it) } }
        viewModel.destination.observe(owner) { point -> point?.let { presenter.onDestinationUpdate(it) } }
        viewModel.navigationLocation.observe(owner) { location -> location?.let { presenter.onNavigationLocationUpdate(it) } }
    }
}
