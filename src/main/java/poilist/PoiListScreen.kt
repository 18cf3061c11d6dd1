package poilist

import androidx.car.app.CarContext
import androidx.car.app.model.Action
import androidx.car.app.model.ActionStrip
import androidx.car.app.model.ItemList
import androidx.car.app.model.ListTemplate
import androidx.car.app.model.Row
import androidx.car.app.model.Template
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.flowWithLifecycle

import app.car.CarIcons
import app.car.showErrorToast
import app.camera.AutoGestureHandler
import app.location.LocationItem
import app.res.DrawableIds
import app.resources.StringResources
import async.state.Failed
import async.state.ListDefaults as Idle
import async.state.Loaded
import async.state.Loadable
import async.state.Loading
import de.renmeno.mobile.navigation_auto.service.AutoSession
import de.renmeno.mobile.navigation_auto.ui.screens.base.BaseScreen
import io.AndroidAutoRouteManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import ui.text.TextHolder
import ui.text.TextHolders
import provider.InstanceProvider

/**
 * Base list screen. Subclasses supply the items flow, the title and the row shape. Any change to
 * uiState or the title redraws the template.
 */
@Suppress("TooManyFunctions")
abstract class PoiListScreen(
    carContext: CarContext,
    screenComponentProvider: InstanceProvider,
    session: AutoSession,
    mapInteractionHandler: AutoGestureHandler,
    private val androidAutoRouteManager: AndroidAutoRouteManager,
) : BaseScreen(carContext, screenComponentProvider, session, mapInteractionHandler) {
    /** Current loading state of the list. */
    private val uiState = MutableStateFlow<Loadable<List<LocationItem>>>(Idle)

    /** Optional action shown in the action strip, next to the refresh action. */
    open val headerAction: Action? = null

    /** Default description shown when the loaded list is empty. */
    open val emptyDescription: TextHolder = TextHolders.resText(StringResources.poi_list_empty_description_full)

    /**
     * Kept so a refresh can cancel the previous load. Otherwise two collectors would both emit
     * into uiState.
     */
    private var refreshJob: Job? = null

    /** Collectors started in onScreenStarted; replaced on each start. */
    private var stateJob: Job? = null
    private var titleJob: Job? = null

    /** Failed state whose toast has already been shown. */
    private var shownFailure: Any? = null

    /** Subclass: a flow of loading states for the items. */
    abstract fun getItemsFlow(): Flow<Loadable<List<LocationItem>>>

    /** Subclass: title line at the top of the template. */
    abstract fun getTitleFlow(): MutableStateFlow<String>

    /** Subclass: shape of a single row. */
    abstract fun buildRow(item: LocationItem): Row.Builder

    override fun onScreenStarted() {
        super.onScreenStarted()
        // Collect uiState for invalidation (and not direct UI rendering).
        stateJob?.cancel()
        stateJob = lifecycleScope.launch {
            // flowWithLifecycle pauses collection below STARTED. Each new distinct state redraws
            // the template.
            uiState.flowWithLifecycle(lifecycle).distinctUntilChanged().collect { invalidate() }
        }
        // Runs on every start, so returning to the screen reloads the items.
        restartLoading()

        // Nudge invalidation when title changes (subclass-owned).
        titleJob?.cancel()
        titleJob = lifecycleScope.launch {
            getTitleFlow().collectLatest { invalidate() }
        }
    }

    override fun onGetTemplate(): Template {
        val template =
            ListTemplate.Builder().apply {
                // Read at build time. The title collector in onStart triggers the redraw that
                // picks up a new value.
                setTitle(getTitleFlow().value)
                setHeaderAction(Action.BACK)
                setActionStrip(buildActionStrip())

                when (val state = uiState.value) {
                    is Loaded -> {
                        setLoading(false)
                        val rowList = state.data

                        val items = ItemList.Builder().apply {
                            // An empty loaded list shows emptyDescription instead of rows.
                            setNoItemsMessage(emptyDescription.resolveText(carContext))
                            rowList.forEach { item ->
                                val rowBuilder = buildRow(item).apply {
                                    setOnClickListener { onRowClicked(item) }
                                }
                                addItem(rowBuilder.build())
                            }
                        }.build()

                        setSingleList(items)
                    }

                    is Idle, is Loading -> setLoading(true)

                    is Failed -> {
                        setLoading(false)
                        // A template that is not loading needs its list: an empty one shows the
                        // no-items message while the error is shown as a toast.
                        setSingleList(ItemList.Builder().setNoItemsMessage(emptyDescription.resolveText(carContext)).build())
                        if (state !== shownFailure) {
                            shownFailure = state
                            state.exception.showErrorToast(carContext)
                        }
                    }
                }
            }.build()

        return template
    }

    // region template building & item building

    private fun buildActionStrip() =
        ActionStrip
            .Builder()
            .apply {
                addAction(
                    Action
                        .Builder()
                        .setOnClickListener { restartLoading() }
                        .setIcon(CarIcons.createCarIcon(DrawableIds.ic_refresh_black_primary, carContext))
                        .setFlags(Action.FLAG_IS_PERSISTENT)
                        .build(),
                )
                // The refresh action always comes first. A null headerAction adds nothing.
                headerAction?.let(::addAction)
            }.build()

    private fun restartLoading() {
        // Only the latest load may write to uiState.
        refreshJob?.cancel()
        refreshJob = lifecycleScope.launch {
            // flowOn moves only the upstream producer to IO. Emitting into uiState stays in
            // lifecycleScope.
            getItemsFlow().flowOn(Dispatchers.IO).collectLatest {
                uiState.emit(it)
            }
        }
    }

    // endregion

    // region utilities and internal helpers

    private fun onRowClicked(item: LocationItem) {
        // Launched because setPoi suspends. The coroutine ends with the screen's lifecycle.
        lifecycleScope.launch {
            setPoi(item)
        }
    }

    private suspend fun setPoi(poi: LocationItem) {
        androidAutoRouteManager.emitRoutes(poi)
        // The route screen opens only after the place is handed on.
        screenManager.push(screenProvider.createRouteScreen())
    }

    // endregion
}
