package favorites.tabs

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.di3.StringResources
import app.favorites.AddressFavoritesFragment
import app.favorites.ChargingStationFavoritesFragment
import app.favorites.GasStationFavoritesFragment

/**
 * [FragmentStateAdapter] that provides the three favorite-type tabs for the Favorites section.
 *
 * Positions map to fragment classes as follows:
 * - 0 → [GasStationFavoritesFragment]
 * - 1 → [AddressFavoritesFragment]
 * - any other position → [ChargingStationFavoritesFragment]
 *
 * Tab titles are sourced from string resources.
 *
 * @param fragment The parent [Fragment] that hosts the ViewPager2; used as the adapter's lifecycle owner.
 */
class FavoritePagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    /**
     * Every position other than 0 and 1 gives charging stations; this mapping must match
     * getTabTitle and the tab indices in FavoritePlacesTabsFragment.
     */
    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> GasStationFavoritesFragment()
            1 -> AddressFavoritesFragment()
            else -> ChargingStationFavoritesFragment()
        }
    }

    /**
     * Must stay equal to the number of branches above; a larger count would repeat the
     * charging-stations tab.
     */
    override fun getItemCount(): Int = 3

    /**
     * Returns the tab title string for the given [position].
     *
     * @param context A context used to resolve the string resource.
     * @param position Zero-based index (0 = gas stations, 1 = addresses, any other = charging stations).
     * @return The localized tab label.
     */
    fun getTabTitle(context: Context, position: Int) =
        context.getString(
            when (position) {
                // Same position mapping as createFragment; change both together.
                0 -> StringResources.bookmarks_gasStations_title
                1 -> StringResources.bookmarks_addresses_title
                else -> StringResources.bookmarks_charging_title
            }
        )
}
