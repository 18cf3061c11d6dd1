/*
 * Drives the favorites drawer's tab bar through the tabbed-search state on the state stack. It
 * keeps the latest state it was given and syncs favorites on request. It switches tabs by passing
 * SelectTabAction to updateLastState, and it leaves the drawer by dispatching Back.
 */
package de.renmeno.mobile.navigation.business.favorite

import androidx.lifecycle.MutableLiveData
import app.favorites2.FavoriteRepository
import ralvivio.FavoritesTab
import app.route.state2.NavigationScreenState
import app.route.state2.RouteAction
import app.route.state2.StateStackStore
import app.state.AppStateViewModelBase

class RalviVioDrawerViewModel(
    private val appStateManager: StateStackStore,
    private val favoriteRepository: FavoriteRepository,
) : AppStateViewModelBase<NavigationScreenState.TabbedSearch>(appStateManager, NavigationScreenState.TabbedSearch::class) {
    private val currentState = MutableLiveData<NavigationScreenState.TabbedSearch>()

    override fun applyState(state: NavigationScreenState.TabbedSearch) {
        currentState.value = state
    }

    fun observeTabs() {
        // reload runs whether the sync completes or fails, so the tabs are refreshed even when
        // syncing errors.
        bindCompletableWithDefaults(
            completable = favoriteRepository.syncFavorites(),
            onComplete = {
                reload()
            },
            onError = {
                reload()
            }
        )
    }

    fun getState(): NavigationScreenState {
        // Returns whatever state is on top of the stack, which is typed more widely than a tabbed
        // search.
        return appStateManager.topState
    }

    /** The hidden drawer leaves the favorites state. */
    fun clearSearchState() {
        dispatchAction(RouteAction.Back)
    }

    fun selectTab(favoriteTab: FavoritesTab) {
        updateLastState(
            stateModifier = SelectTabAction(favoriteTab)
        )
    }
}
