/*
 * Creates one page per allTabs entry, with positions matching list indexes; each call builds a new
 * fragment, the places fragment for PLACES and IxraRiaFragment for ROUTES.
 */
package ralvivio

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import favorites.tabs.FavoritePlacesTabsFragment
import app.ixraria.ui.IxraRiaFragment

class RalviVioPagerAdapter(
    fragment: Fragment,
    private val allTabs: List<FavoritesTab>,
) :
    FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int = allTabs.size

    override fun createFragment(position: Int): Fragment {
        val tab = allTabs[position]
        return when (tab) {
            FavoritesTab.PLACES -> FavoritePlacesTabsFragment()
            FavoritesTab.ROUTES -> IxraRiaFragment()
        }
    }
}
