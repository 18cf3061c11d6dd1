/*
 * Base class for car screens that builds a per-screen dependency component while the screen is
 * started, forwards lifecycle events to open hooks, and resets the map mode once the session
 * reports the map initialized. A lifecycle observer registered in init rebuilds the component on
 * each start and resume and drops it on destroy. getComponent, screenProvider and showAlert all
 * read that component, so they only work between the first onStart and onDestroy.
 */
package de.renmeno.mobile.navigation_auto.ui.screens.base

import androidx.car.app.CarContext
import androidx.car.app.Screen
import androidx.car.app.model.CarIcon
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.auto.favorites.FavoriteAddressesScreen
import app.auto.favorites.GasStationFavoritesScreen
import app.auto.favorites.RouteFavoritesScreen
import app.auto.settings.AutoSettingsScreen
import app.auto.favorites.ChargingStationsScreen
import app.camera.AutoGestureHandler
import app.car2.CarScreenComponent
import app.component.ComponentLookup
import app.geo.MapInsets
import app.geo.MapModel
import app.search3.SearchScreen
import auto.charging.GasStationBookmarksScreen
import auto.onboarding.AndroidAutoOnboardingScreen
import auto.screens.ErrorMessageScreen
import auto.charging.ChargingScreen
import auto.screens2.FavoriteCategoriesScreen
import app.routepreview.RoutePreviewScreen
import poilist.SearchCategoriesScreen
import de.renmeno.mobile.navigation_auto.service.AutoSession
import javax.inject.Provider as InstanceProvider
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import ui.text.TextHolder

abstract class BaseScreen(
    carContext: CarContext,
    private val screenComponentProvider: InstanceProvider<CarScreenComponent.Builder>,
    protected val session: AutoSession,
    protected val mapInteractionHandler: AutoGestureHandler
) : Screen(carContext) {
    /**
     * Throws if no component is attached, that is before the first onStart or after onDestroy.
     */
    fun getComponent(): ScreenComponent {
        return ComponentLookup.resolveComponent(screenComponent!!, ScreenComponent::class.java)
    }

    interface ScreenComponent {
        fun getAutoSettingsScreen(): AutoSettingsScreen
        fun getFavoriteAddressesScreen(): FavoriteAddressesScreen
        fun getAndroidAutoOnboardingScreen(): AndroidAutoOnboardingScreen
        fun getChargingScreen(): ChargingScreen
        fun getRouteFavoritesScreen(): RouteFavoritesScreen
        fun getSearchCategoriesScreen(): SearchCategoriesScreen
        fun getFavoriteCategoriesScreen(): FavoriteCategoriesScreen
        fun getChargingStationsScreen(): ChargingStationsScreen
        fun getRoutePreviewScreen(): RoutePreviewScreen
        fun getGasStationFavoritesScreen(): GasStationFavoritesScreen
        fun getSearchScreen(): SearchScreen
        fun getGasStationBookmarksScreen(): GasStationBookmarksScreen
        fun getErrorMessageScreen(): ErrorMessageScreen
    }
    /**
     * Built by attachComponent and nulled on destroy; every start and resume replaces it with a
     * new instance.
     */
    private var screenComponent: CarScreenComponent? = null

    /**
     * Creates a new ScreenFactory over the current component on every read.
     */
    protected val screenProvider get() = ScreenFactory(getComponent())

    init {
        // Observer on Screen
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                super.onCreate(owner)
                onScreenCreated()
            }

            override fun onStart(owner: LifecycleOwner) {
                super.onStart(owner)
                // The component is attached before the hook runs, so subclasses can call
                // getComponent inside onScreenStarted and onScreenResumed.
                attachComponent()
                onScreenStarted()
            }

            override fun onResume(owner: LifecycleOwner) {
                super.onResume(owner)
                attachComponent()
                onScreenResumed()
            }

            override fun onPause(owner: LifecycleOwner) {
                super.onPause(owner)
                onScreenPaused()
            }

            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
                // Cleared before onScreenDestroyed runs, so that hook cannot use getComponent.
                screenComponent = null
                onScreenDestroyed()
            }

            private fun attachComponent() {
                val builder = screenComponentProvider.get()
                builder.setScreen(this@BaseScreen)
                screenComponent = builder.build()
            }
        })

        // The collection restarts each time the screen reaches STARTED. Only true values of
        // mapInitialized pass, take(1) stops after the first one, and that one calls resetMapMode.
        // Leaving STARTED cancels a pending wait, so a screen that is stopped and started again
        // resets once more.
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                FilteringFlow(
                    upstream = sessionValue.mapInitialized
                ).take(1).collect(ScreenRefreshCollector(this@BaseScreen))
            }
        }
    }

    open fun onScreenCreated() {}
    open fun onScreenPaused() {}
    open fun onScreenStarted() {}
    open fun onScreenResumed() {}
    open fun onScreenDestroyed() {}

    protected val mapInteractionHandlerValue get() = mapInteractionHandler
    protected val sessionValue get() = session

    /**
     * Resets the map mode of the screen.
     */
    open fun resetMapMode() {
        // Hands the gesture handler the current-location map center; subclasses can override this
        // to keep a different mode.
        mapInteractionHandler.setListener(app.camera.MapCenter.CurrentLocation)
    }

    /**
     * Drops the horizontal insets and keeps the vertical ones: left 120, top 40, right 80, bottom
     * 60 becomes 0, 40, 0, 60. MapScreen overrides this to keep all four.
     */
    open fun applyMapInsets(mapModel: MapModel, insetsToApply: MapInsets, animate: Boolean) =
        mapModel.setPadding(insetsToApply.copy(left = 0.0, right = 0.0), animate)

    fun showAlert(
        title: TextHolder,
        message: TextHolder,
        positiveButtonText: TextHolder,
        negativeButtonText: TextHolder? = null,
        icon: CarIcon? = null,
        positiveAction: ((ErrorMessageScreen) -> Unit)? = null,
        negativeAction: ((ErrorMessageScreen) -> Unit)? = null
    ) {
        // Pushes a fresh error screen from the component onto the stack; the optional buttons,
        // icon and actions stay null unless given.
        screenManager.push(
            getComponent().getErrorMessageScreen().apply {
                configure(
                    title = title,
                    message = message,
                    positiveButtonText = positiveButtonText,
                    negativeButtonText = negativeButtonText,
                    icon = icon,
                    positiveAction = positiveAction,
                    negativeAction = negativeAction
                )
            }
        )
    }
}
