/*
 * Base car screen that shows a loadable list of favorites and reacts to taps. Subclasses supply
 * the title, the source flow, a row for each item and the tap handler. onScreenCreated starts two
 * coroutines: one stores each value from getItemsFlow in stateFlow, and the other calls invalidate
 * whenever stateFlow changes while the screen is started, so a new template is requested.
 * onGetTemplate then renders whatever stateFlow holds at that moment.
 */
package auto.screens2

import androidx.annotation.StringRes
import androidx.car.app.CarContext
import androidx.car.app.model.Action
import androidx.car.app.model.ItemList
import androidx.car.app.model.ListTemplate
import androidx.car.app.model.Row
import androidx.car.app.model.Template
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.camera.AutoGestureHandler
import app.car.showErrorToast
import app.resources.StringResources
import async.state.Loadable as AsyncState
import async.state.Failed
import async.state.ListDefaults
import async.state.Loaded
import async.state.Loading
import de.renmeno.mobile.navigation_auto.service.AutoSession
import de.renmeno.mobile.navigation_auto.ui.screens.base.BaseScreen
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import provider.InstanceProvider
import kotlinx.coroutines.flow.distinctUntilChanged

abstract class FavoriteListScreen<T : Any>(
    carContext: CarContext,
    screenComponentProvider: InstanceProvider,
    session: AutoSession,
    mapInteractionHandler: AutoGestureHandler,
) : BaseScreen(carContext, screenComponentProvider, session, mapInteractionHandler) {
    /**
     * Latest state read by onGetTemplate. It starts at ListDefaults, which renders as loading
     * until the first value from getItemsFlow arrives.
     */
    private val stateFlow = MutableStateFlow<AsyncState<List<T>>>(ListDefaults)

    /** Failed state whose toast has already been shown. */
    private var shownFailure: Any? = null

    @StringRes
    abstract fun getTitleRes(): Int

    abstract fun getItemsFlow(): Flow<AsyncState<List<T>>>

    abstract fun createRow(item: T): Row.Builder

    abstract suspend fun handleItem(item: T)

    override fun onScreenCreated() {
        super.onScreenCreated()
        lifecycleScope.launch {
            // Collected only while the lifecycle is at least STARTED, the flowWithLifecycle
            // default; each emission calls invalidate().
            stateFlow.flowWithLifecycle(lifecycle).distinctUntilChanged()
                .collect { invalidate() }
        }
        // Emitting into a MutableStateFlow never suspends, so each value is stored at once. An
        // equal value leaves the state unchanged and triggers no redraw.
        lifecycleScope.launch {
            getItemsFlow().collectLatest {
                stateFlow.emit(it)
            }
        }
    }

    override fun onGetTemplate(): Template {
        val listBuilder =
            ListTemplate
                .Builder()
                .setTitle(carContext.getString(getTitleRes()))
                .setHeaderAction(Action.BACK)

        // Reads the value once, so the branch taken and the data used match even if a new value
        // arrives during the build.
        val state = stateFlow.value
        when (state) {
            is Loaded -> {
                listBuilder.setLoading(false)
                val itemListBuilder =
                    ItemList
                        .Builder()
                        .setNoItemsMessage(
                            carContext.getString(
                                StringResources.favorite_empty_description,
                            ),
                        )

                // Each click launches handleItem in lifecycleScope, so its suspending work is
                // cancelled if the screen is destroyed.
                state.data.forEach { item ->
                    itemListBuilder.addItem(
                        createRow(item).setOnClickListener { lifecycleScope.launch { handleItem(item) } }.build(),
                    )
                }

                listBuilder.setSingleList(itemListBuilder.build())
            }
            is Loading, is ListDefaults -> {
                listBuilder.setLoading(true)
            }
            is Failed -> {
                listBuilder.setLoading(false)
                // Compares by identity, so the toast appears once per Failed instance. Later
                // rebuilds for that same instance stay silent, while a new Failed object shows its
                // toast again.
                if (state !== shownFailure) {
                    shownFailure = state
                    state.exception.showErrorToast(carContext)
                }
                // A failure shows an empty list with the no-items message instead of a loading
                // spinner.
                listBuilder.setSingleList(
                    ItemList
                        .Builder()
                        .setNoItemsMessage(
                            carContext.getString(
                                StringResources.favorite_empty_description,
                            ),
                        ).build(),
                )
            }
        }

        return listBuilder.build()
    }
}
