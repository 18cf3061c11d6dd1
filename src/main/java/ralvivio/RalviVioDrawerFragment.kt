/*
 * Hosts the favorites bottom sheet, which holds a pager of favorite tabs that cannot be swiped, a
 * toggle switch and a view model shared at activity scope. The switch reports selections to the
 * view model. When the sheet state becomes TabbedSearch, the pager page and the switch selection
 * are moved together. Hiding the sheet during a tabbed search clears that search state, and the
 * close button asks the view model to observe tabs and records the close for tracking.
 */
package ralvivio

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import analytics.tracking.FavoritesScreen
import app.state.SnappingPoint
import app.common.show
import de.renmeno.mobile.navigation.base.binding.FragmentViewBindingProperty
import de.renmeno.mobile.navigation.business.favorite.RalviVioDrawerViewModel
import app.ui.binding.FavoriteTabContentBinding as FragmentRalviVioDrawerBinding
import de.renmeno.mobile.navigation.ui.shared.RoundedToggleSwitch
import app.di3.LayoutIds
import app.route.state2.NavigationScreenState

class RalviVioDrawerFragment : FavoritesBottomSheetFragment(LayoutIds.fragment_favorite_tabs_drawer) {
    /**
     * The binding is made lazily from requireView, so it only works once the view exists, which is
     * why tab setup runs from onViewCreated.
     */
    override val binding: FragmentRalviVioDrawerBinding by FragmentViewBindingProperty {
        FragmentRalviVioDrawerBinding.bind(it.requireView())
    }
    private val viewModel: RalviVioDrawerViewModel by activityViewModels()

    private var tabsAdapter: RalviVioPagerAdapter? = null

    override fun setupSheet() {
    }

    private fun setupTabs() {
        // Tabs follow the enum declaration order, so each tab's ordinal is its pager position.
        val tabs = FavoritesTab.values().toList()
        tabsAdapter = RalviVioPagerAdapter(
            fragment = this,
            allTabs = tabs
        )
        binding.pager.adapter = tabsAdapter
        // Disallow swipe between places and routes
        binding.pager.isUserInputEnabled = false

        binding.favoriteSwitch.show()
        val tabSwitch: RoundedToggleSwitch = binding.favoriteSwitch
        tabSwitch.setTabs(tabs, { viewModel.selectTab(it) })
    }

    private fun onConfirmClick(view: View) {
        viewModel.observeTabs()

        FavoritesScreen.trackClose()
    }

    override fun onSnappingPointChanged(snappingPoint: SnappingPoint) {
        super.onSnappingPointChanged(snappingPoint)

        if (
            snappingPoint == SnappingPoint.HIDDEN &&
            viewModel.getState() is NavigationScreenState.TabbedSearch
        ) {
            viewModel.clearSearchState()
        }
    }

    override fun onSheetStateChanged(state: NavigationScreenState) {
        super.onSheetStateChanged(state)
        // If sheet opens because of search push a correct tab and selection state
        if (state is NavigationScreenState.TabbedSearch) {
            binding.favoriteSwitch.setSelectedTab(state.tab)
            binding.pager.setCurrentItem(state.tabIndex)
        }
    }

    /**
     * title is set when the fragment is constructed, so it already has its value here even though
     * it is declared last.
     */
    override fun getScreenName(): String {
        return title
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupTabs()

        binding.closeButton.setOnClickListener(this::onConfirmClick)
    }

    private val title = "Favorites"
}
