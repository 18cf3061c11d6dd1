/*
 * Serves two fixed pages to a ViewPager2 and forwards the first page's picker values and ratios
 * into mediator live data that callers observe through the two getters. The first page's item id
 * is a random long generated lazily and cached, while the second page keeps the fixed id 1.
 * resetFirstPage clears that cached id and notifies position 0, so the pager gets a new id and
 * calls createFragment again, which moves the mediator sources to the new fragment.
 */
package app.pager

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.di3.StringResources
import async.state.IdGenerator

/**
 * Pager adapter with a route navigation page and a route settings page.
 * The first page's index and progress are forwarded through mediator live data.
 */
class NavigationPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    private val indexData = MediatorLiveData<Int>()
    private var indexSource: LiveData<Int>? = null
    private val indexLiveData: LiveData<Int> = indexData

    private val progressData = MediatorLiveData<Float>()
    private var progressSource: LiveData<Float>? = null
    private val progressLiveData: LiveData<Float> = progressData

    /**
     * Stays null until getItemId(0) first needs an id.
     */
    private var cachedItemId: Long? = null
    private val secondItemId = 1L

    private fun fetchItemId(): Long {
        return IdGenerator.randomLong().also { cachedItemId = it }
    }

    fun getIndexLiveData(): LiveData<Int> = indexLiveData

    fun getProgressLiveData(): LiveData<Float> = progressLiveData

    fun getPageTitle(appContext: Context, position: Int): String {
        val stringId = if (position == 0) {
            StringResources.route_navigation_title
        } else {
            StringResources.route_settings_navigation_title
        }
        return appContext.getString(stringId)
    }

    override fun containsItem(itemId: Long): Boolean {
        // An id from a first page made before a reset no longer matches cachedItemId, so it is
        // reported as gone.
        return itemId == cachedItemId || itemId == secondItemId
    }

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> RouteDrawerFragment().also {
                // Detach the sources of the previously created first page
                indexSource?.let { data -> indexData.removeSource(data) }
                // Removing the old sources first keeps a replaced first page from still pushing
                // values into the shared mediators.
                progressSource?.let { data -> progressData.removeSource(data) }
                indexSource = it.pickerValues
                progressSource = it.ratios

                indexData.addSource(it.pickerValues, ::onIndexChanged)
                progressData.addSource(it.ratios, ::onProgressChanged)
            }
            else -> RouteSettingsFragment()
        }
    }

    override fun getItemCount(): Int {
        return 2
    }

    override fun getItemId(position: Int): Long {
        // With cachedItemId null, position 0 generates and stores a random id, and later calls
        // return that same id until a reset.
        return if (position == 0) cachedItemId ?: fetchItemId() else secondItemId
    }

    fun resetFirstPage() {
        indexSource?.let { indexData.removeSource(it) }
        indexSource = null

        // The next getItemId(0) then returns a fresh id, which differs from the one the pager
        // already holds.
        cachedItemId = null
        notifyItemChanged(0)
    }

    private fun onIndexChanged(index: Int?) {
        indexData.setValue(index)
    }

    private fun onProgressChanged(progress: Float?) {
        progressData.setValue(progress)
    }
}
