/*
 * Builds an Android Auto search screen that lists point-of-interest categories and, when the
 * search history has entries, a section of recent searches. The state flow is filled once at
 * construction from buildCategories, and onGetTemplate reads its current value on each call to
 * build a ListTemplate. That template shows a spinner while loading, the sections once loaded, or
 * a one-time error toast on failure. Each row's click goes to onRowClicked, which opens the gas or
 * charging station screen, or emits routes for a history item and then opens the route screen.
 */
package poilist

import androidx.car.app.CarContext
import androidx.car.app.model.Action
import androidx.car.app.model.ActionStrip
import androidx.car.app.model.ItemList
import androidx.car.app.model.ListTemplate
import androidx.car.app.model.SectionedItemList
import androidx.car.app.model.Template
import androidx.lifecycle.lifecycleScope
import app.camera.AutoGestureHandler
import app.car.showErrorToast
import app.car.toCarIcon
import app.car3.BookmarkCategory
import app.car3.CarRowProvider as RowData
import app.car3.SearchHistoryItem
import app.res.DrawableIds
import app.resources.StringResources
import async.state.Failed
import async.state.ListDefaults
import async.state.Loadable
import async.state.Loaded
import async.state.Loading
import provider.InstanceProvider
import de.renmeno.mobile.navigation_auto.service.AutoSession
import de.renmeno.mobile.navigation_auto.ui.screens.base.BaseScreen
import io.AndroidAutoRouteManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import search.SearchHistoryReader
import ui.text.resText as text

class SearchCategoriesScreen(
    carContext: CarContext,
    screenComponentProvider: InstanceProvider,
    private val getSearchHistoryUseCase: SearchHistoryReader,
    session: AutoSession,
    mapInteractionHandler: AutoGestureHandler,
    private val routeManager: AndroidAutoRouteManager
) : BaseScreen(carContext, screenComponentProvider, session, mapInteractionHandler) {

    /**
     * Starts as Loaded, so the search history is read synchronously while the screen is
     * constructed.
     */
    private val screenState = MutableStateFlow<Loadable<List<RowSection>>>(Loaded(buildCategories()))

    /** Failed state whose toast has already been shown. */
    private var shownFailure: Any? = null

    private fun buildActionStrip(): ActionStrip = ActionStrip.Builder()
        .addAction(
            Action.Builder()
                .setIcon(DrawableIds.ic_keyboard_white.toCarIcon(carContext))
                .setOnClickListener { screenManager.push(screenProvider.keyboardSearchScreen()) }
                .setFlags(2)
                .build()
        )
        .build()

    /**
     * listOfNotNull drops the recents section when the history is empty, giving one or two
     * sections with categories always first.
     */
    private fun buildCategories() = listOfNotNull(
        RowSection(
            sectionName = text(StringResources.car_categories_category_title),
            rows = RowData.DEFAULTS.poiTypes
        ),
        loadRecentSearches().let {
            if (it.isNotEmpty()) RowSection(
                sectionName = text(StringResources.car_categories_recents_title),
                rows = it
            ) else null
        }
    )

    /**
     * Each recent history entry becomes a SearchHistoryItem row; this is called only from
     * buildCategories.
     */
    private fun loadRecentSearches() = getSearchHistoryUseCase.recent()
        .map { SearchHistoryItem(it) }

    private fun onRowClicked(rowData: RowData) {
        // The when has no else, so rows matching none of these three cases do nothing on click.
        when (rowData) {
            BookmarkCategory.GasStations -> {
                screenManager.push(screenProvider.gasStationsScreen())
            }
            BookmarkCategory.ChargingStations -> {
                screenManager.push(screenProvider.chargingStationsScreen())
            }
            is SearchHistoryItem -> {
                // Routes are emitted before the route screen is pushed, so the push waits for
                // emitRoutes to return; the coroutine is cancelled with the screen's lifecycle, in
                // which case nothing is pushed.
                lifecycleScope.launch {
                    routeManager.emitRoutes(rowData.item)
                    screenManager.push(screenProvider.routeScreen())
                }
            }
        }
    }

    private fun addSections(
        builder: ListTemplate.Builder,
        list: List<RowSection>,
        onRowClick: (RowData) -> Unit
    ) {
        list.forEach { section ->
            val itemListBuilder = ItemList.Builder()
            // Rows that are not RowData are skipped without error.
            for (rowData in section.rows.filterIsInstance<RowData>()) {
                itemListBuilder.addItem(rowData.createRow(carContext)
                    .apply {
                        // Each listener captures its own rowData, so a click reports the row that
                        // was built here.
                        setOnClickListener { onRowClick(rowData) }
                    }.build())
            }
            val itemList = itemListBuilder
                .build()
            val sectionTitle = section.sectionName.resolveText(carContext)
            val sectionedList = SectionedItemList.create(itemList, sectionTitle)
            builder.addSectionedList(sectionedList)
        }
    }

    override fun onGetTemplate(): Template {
        return ListTemplate.Builder().apply {
            setHeaderAction(Action.BACK)
            setTitle(carContext.getString(StringResources.androidAuto_mainMenu_search))
            setActionStrip(buildActionStrip())
            // The shadowing local takes one snapshot of the flow, so the branch and its data come
            // from the same value.
            when (val screenState = screenState.value) {
                is Loaded -> {
                    setLoading(false)
                    addSections(this, screenState.data) {
                        onRowClicked(it)
                    }
                }
                is Loading, is ListDefaults -> {
                    setLoading(true)
                }
                is Failed -> {
                    setLoading(false)
                    // An empty list adds no sections, so the failed screen shows only the header
                    // and action strip.
                    addSections(this, emptyList()) {
                        onRowClicked(it)
                    }
                    // Identity comparison shows the toast once per Failed instance even though the
                    // template is rebuilt on every invalidation; a new Failed object toasts again.
                    if (screenState !== shownFailure) {
                        shownFailure = screenState
                        screenState.exception.showErrorToast(carContext)
                    }
                }
            }
        }.build()
    }
}
