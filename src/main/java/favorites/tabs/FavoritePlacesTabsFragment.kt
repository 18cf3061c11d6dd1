/*
 * Shows the favorites pager with three tabs and keeps the selected tab in step with an
 * activity-scoped view model. When the user picks a tab, the choice goes to the view model and
 * positions 0 and 1 are also tracked for analytics. The view model's tab state in turn selects
 * tabs, and any change it causes passes back through the same listener. Favorite observers start
 * when the view is created and are disposed on pause, and resume asks the view model to refresh.
 */
package favorites.tabs

import android.os.Bundle
import android.view.View
import analytics.tracking.FavoritesScreen
import androidx.fragment.app.activityViewModels
import de.renmeno.mobile.navigation.base.binding.FragmentViewBindingProperty
import de.renmeno.mobile.navigation.business.favorite.FavoritePlacesTabsDrawerViewModel
import de.renmeno.mobile.navigation.databinding.FragmentFavoritePlacesTabsDrawerBinding
import app.di3.LayoutIds
import app.route.state2.NavigationScreenState
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import ui.BaseFragment

class FavoritePlacesTabsFragment : BaseFragment(LayoutIds.fragment_favorite_places_tabs_drawer) {

    override val binding: FragmentFavoritePlacesTabsDrawerBinding by FragmentViewBindingProperty {
        FragmentFavoritePlacesTabsDrawerBinding.bind(it.requireView())
    }
    /**
     * Scoped to the activity, so this tab state is shared with other fragments of the same
     * activity.
     */
    private val viewModel by activityViewModels<FavoritePlacesTabsDrawerViewModel>()
    /**
     * Created on first use in onViewCreated, where it is handed to the pager.
     */
    private val adapter by lazy { FavoritePagerAdapter(this) }

    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        tab.text = adapter.getTabTitle(requireContext(), position)
    }

    override fun onPause() {
        viewModel.disposeFavoriteObservers()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        viewModel.refreshIfNeeded()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.pager.adapter = adapter
        // Tabs are switched only through the tab layout
        binding.pager.isUserInputEnabled = false
        // The mediator makes one tab per adapter item and labels each through configureTab. It
        // must be attached after the pager has its adapter.
        TabLayoutMediator(
            binding.tabLayout,
            binding.pager,
            ::configureTab // Configure the tab properties
        ).attach()

        // Added after attach, so user taps and programmatic selections both reach the view model.
        binding.tabLayout.addOnTabSelectedListener(tabSelectedListener)

        // Only a PlacesTab state with a non-null tab moves the tab bar, and any other state leaves
        // it unchanged. For example, ADDRESSES selects index 1. If that tab was not already
        // selected, onTabSelected then runs and sends ADDRESSES back to the view model.
        viewModel.getTabState().observe(viewLifecycleOwner) { state ->
            val favoritePlaceTab =
                (state as? NavigationScreenState.TabbedSearch.PlacesTab)?.favoritePlaceTab
            val index = when (favoritePlaceTab) {
                null -> return@observe
                FavoritePlacesTab.GAS_STATIONS -> 0
                FavoritePlacesTab.ADDRESSES -> 1
                FavoritePlacesTab.CHARGING_STATIONS -> 2
            }
            binding.tabLayout.getTabAt(index)?.let(binding.tabLayout::selectTab)
        }
        viewModel.observeFavorites()
    }

    private val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
        private var suppressed = false

        override fun onTabUnselected(tab: TabLayout.Tab?) = Unit

        // Maps position to FavoritePlacesTab using the same order as the pager. Position 2 sends
        // no analytics event, and a null tab does nothing.
        override fun onTabSelected(tab: TabLayout.Tab?) {
            when (tab?.position) {
                0 -> {
                    viewModel.selectTab(FavoritePlacesTab.GAS_STATIONS)
                    FavoritesScreen.trackGasStationMenu()
                }

                1 -> {
                    viewModel.selectTab(FavoritePlacesTab.ADDRESSES)
                    FavoritesScreen.trackAddressesMenu()
                }

                2 -> {
                    viewModel.selectTab(FavoritePlacesTab.CHARGING_STATIONS)
                }
            }
            suppressed = false
        }

        override fun onTabReselected(tab: TabLayout.Tab?) = Unit
    }
}
