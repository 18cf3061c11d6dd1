/*
 * Shows a grid of favorite categories in the car app and opens the matching favorites list when
 * one is tapped. onGetTemplate builds one grid item per FavoriteCategory value. Each item's click
 * listener calls navigateToCategory, which asks screenProvider for the sub-screen and pushes it
 * onto screenManager. The grid is never shown as loading, because it is built from the category
 * values alone.
 */
package auto.screens2

import androidx.car.app.CarContext
import androidx.car.app.model.Action
import androidx.car.app.model.GridItem
import androidx.car.app.model.GridTemplate
import androidx.car.app.model.ItemList
import androidx.car.app.model.Template
import app.car.CarIcons
import app.camera.AutoGestureHandler
import app.resources.StringResources
import de.renmeno.mobile.navigation_auto.service.AutoSession
import de.renmeno.mobile.navigation_auto.ui.screens.base.BaseScreen
import provider.InstanceProvider

class FavoriteCategoriesScreen(
    carContext: CarContext,
    screenComponentProvider: InstanceProvider,
    mapInteractionHandler: AutoGestureHandler,
    session: AutoSession,
) : BaseScreen(carContext, screenComponentProvider, session, mapInteractionHandler) {
    /**
     * Maps a category to its sub-screen. Any category other than the four handled ones returns
     * without pushing anything, so tapping it does nothing.
     */
    private fun navigateToCategory(category: FavoriteCategory) {
        val navigationScreens = screenManager
        val navigationSubScreens = screenProvider

        val targetScreen =
            when (category) {
                FavoriteCategory.GAS_STATION -> navigationSubScreens.gasStationFavoritesScreen()
                FavoriteCategory.CHARGING -> navigationSubScreens.chargingFavoritesScreen()
                FavoriteCategory.ADDRESS -> navigationSubScreens.addressFavoritesScreen()
                FavoriteCategory.ROUTES -> navigationSubScreens.routeFavoritesScreen()
                else -> return
            }

        navigationScreens.push(targetScreen)
    }

    override fun onGetTemplate(): Template {
        val gridBuilder =
            GridTemplate
                .Builder()
                .setTitle(carContext.getString(StringResources.bookmarks_title))
                .setHeaderAction(Action.BACK)
                .setLoading(false)

        val itemList =
            ItemList
                .Builder()

        // Items appear in the declaration order of FavoriteCategory.values(), one per value, with
        // no filtering.
        FavoriteCategory.values().forEach { category ->
            val gridItem =
                GridItem
                    .Builder()
                    .setTitle(carContext.getString(category.titleRes))
                    .setImage(CarIcons.createCarIcon(category.iconRes, carContext))
                    .setLoading(false)
                    .setOnClickListener { navigateToCategory(category) }
            itemList.addItem(gridItem.build())
        }

        gridBuilder.setSingleList(itemList.build())

        return gridBuilder.build()
    }
}
