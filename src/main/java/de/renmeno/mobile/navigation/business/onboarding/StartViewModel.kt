/*
 * Builds startup work as one Completable from two deferred steps: creating initial session data
 * and syncing the default favorite lists.
 */
package de.renmeno.mobile.navigation.business.onboarding

import app.favorites2.FavoriteRepository
import io.reactivex.rxjava3.core.Completable
import app.session.NavigationSessionController
import async.state.InitializerChain
import ui.BaseViewModel

class StartViewModel(
    private val userDataManager: NavigationSessionController,
    private val favoriteRepository: FavoriteRepository
) : BaseViewModel() {


    /**
     * Combines the user data and favorites initializations into one chain.
     */
    fun buildStartItems(): Completable {
        // Lambdas keep the Completables from being created here; when they run is left to
        // composeInitializers.
        val items = mutableListOf<() -> Completable>()
        items.add { userDataManager.createInitialData() }
        items.add { favoriteRepository.syncDefaultLists() }
        return InitializerChain.composeInitializers(items)
    }
}
