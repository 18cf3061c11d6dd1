/*
 * Favorite list screen whose items come from the stored favorites and whose taps start route
 * planning. Each new favorites list from the repository restarts createItemsFlow on the IO
 * dispatcher and drops the previous inner flow. Tapping an item hands it to the route manager,
 * then pushes the route screen.
 */
package auto.screens2

import androidx.car.app.CarContext
import app.camera.AutoGestureHandler
import app.favorites2.FavoriteRepository
import app.location.LocationItem
import de.renmeno.mobile.navigation_shared.logic.couchbase.datasources.CouchbaseFavorite
import async.state.Loadable as AsyncState
import de.renmeno.mobile.navigation_auto.service.AutoSession
import kotlinx.coroutines.reactive.asFlow
import io.AndroidAutoRouteManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import provider.InstanceProvider

abstract class RouteListScreen<T : LocationItem>(
    carContext: CarContext,
    screenComponentProvider: InstanceProvider,
    favoriteRepository: FavoriteRepository,
    session: AutoSession,
    mapInteractionHandler: AutoGestureHandler,
    private val androidAutoRouteManager: AndroidAutoRouteManager,
) : FavoriteListScreen<T>(carContext, screenComponentProvider, session, mapInteractionHandler) {
    private val itemsFlow: Flow<AsyncState<List<T>>> =
        favoriteRepository.observeFavorites().asFlow()
            .flatMapLatest {
                createItemsFlow(it!!).flowOn(Dispatchers.IO)
            }

    abstract fun createItemsFlow(favorites: List<CouchbaseFavorite>): Flow<AsyncState<List<T>>>

    override fun getItemsFlow(): Flow<AsyncState<List<T>>> = itemsFlow

    override suspend fun handleItem(item: T) {
        handleRouteRequest(item)
    }

    /**
     * Routes are emitted before the route screen is pushed, so the route manager already has the
     * request when the new screen is created. The method is open, so subclasses can change this.
     */
    open suspend fun handleRouteRequest(item: LocationItem) {
        androidAutoRouteManager.emitRoutes(item)
        screenManager.push(screenProvider.createRouteScreen())
    }
}
