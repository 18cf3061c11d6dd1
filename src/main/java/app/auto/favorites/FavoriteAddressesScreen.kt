/*
 * Lists saved addresses in the car UI. createItemsFlow keeps only SEARCH_RESULT and ADAC_LOCATION
 * favorites, in their incoming order, and emits Loading followed by Loaded. createRow builds each
 * row from the favorite's formatted address and marker icon.
 */
package app.auto.favorites

import androidx.car.app.CarContext
import androidx.car.app.model.CarText
import androidx.car.app.model.Row
import app.camera.AutoGestureHandler
import app.car.CarIcons.createTintedCarIcon
import app.favorites2.FavoriteRepository
import de.renmeno.mobile.navigation.R
import async.state.Loadable as AsyncState
import async.state.Loaded
import async.state.Loading
import auto.screens2.RouteListScreen
import couchbase.favorites.FavoriteType
import de.renmeno.mobile.navigation_auto.service.AutoSession
import de.renmeno.mobile.navigation_shared.logic.couchbase.datasources.CouchbaseFavorite
import provider.InstanceProvider
import io.AndroidAutoRouteManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Screen showing saved/favorite addresses.
 *
 * Filters favorites for SEARCH_RESULT and ADAC_LOCATION types.
 */
class FavoriteAddressesScreen(
    carContext: CarContext,
    screenComponentProvider: InstanceProvider,
    favoriteRepository: FavoriteRepository,
    androidAutoRouteManager: AndroidAutoRouteManager,
    session: AutoSession,
    mapInteractionHandler: AutoGestureHandler
) : RouteListScreen<CouchbaseFavorite>(
    carContext,
    screenComponentProvider,
    favoriteRepository,
    session,
    mapInteractionHandler,
    androidAutoRouteManager
) {

    override fun getTitleRes(): Int = R.string.car_bookmarks_addresses_title

    override fun createItemsFlow(favorites: List<CouchbaseFavorite>): Flow<AsyncState<List<CouchbaseFavorite>>> =
        flow {
            emit(value = Loading())

            // The filter runs synchronously, so Loaded follows Loading at once. If nothing
            // matches, the result is Loaded with an empty list.
            val filteredRows = favorites.filter {
                it.type == FavoriteType.SEARCH_RESULT || it.type == FavoriteType.ADAC_LOCATION
            }

            emit(Loaded(filteredRows))
        }

    override fun createRow(item: CouchbaseFavorite): Row.Builder {
        val row = Row.Builder()
        val formattedAddress = item.getListItemFormattedAddress(carContext)

        // A favorite with no formatted title still gets a readable row through the fallback
        // string.
        val title = formattedAddress.title ?: carContext.getString(R.string.favorite_title_fallback)
        val iconResId = item.markerResId

        row.setTitle(CarText.create(title))

        // The text line is added only when a subtitle exists. Otherwise the row shows just its
        // title and icon.
        formattedAddress.subtitle?.let { description ->
            row.addText(description)
        }

        row.setImage(createTintedCarIcon(iconResId, carContext))

        return row
    }
}
