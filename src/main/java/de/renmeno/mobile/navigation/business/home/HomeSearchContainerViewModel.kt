/*
 * Registers with the state store for HomeState through its base class but keeps nothing, since
 * applyState ignores every state it receives.
 */
package de.renmeno.mobile.navigation.business.home

import app.route.state2.NavigationScreenState
import app.route.state2.StateStackStore
import app.state.AppStateViewModelBase

class HomeSearchContainerViewModel(
    appStateManager: StateStackStore
) : AppStateViewModelBase<NavigationScreenState.HomeState>(appStateManager, NavigationScreenState.HomeState::class) {
    override fun applyState(state: NavigationScreenState.HomeState) {
        // no-op
    }
}
