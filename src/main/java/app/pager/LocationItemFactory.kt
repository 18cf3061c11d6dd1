/*
 * Builds search result view holders through SearchAdapterFactory, wiring location taps to the
 * fragment's route selection and history taps to the drawer view model; the last two handler slots
 * get NoOpLocationHandler, so those actions are ignored.
 */
package app.pager

import android.view.LayoutInflater
import android.view.ViewGroup
import recycler.BaseViewHolder
import recycler.ViewHolderFactory
import app.search.SearchAdapterFactory
import app.ui.binding.SearchResultItemBinding

class LocationItemFactory(clazz: Class<*>, private val fragment: RouteDrawerFragment) :
    ViewHolderFactory(clazz) {

    override fun create(parent: ViewGroup): BaseViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = SearchResultItemBinding.inflate(
            layoutInflater,
            parent,
            false
        )
        // A new factory is made for every holder, and the context argument of both callbacks is
        // ignored.
        val factory = SearchAdapterFactory()
        return factory.createAdapter(
            binding,
            { location, _ ->
                RouteDrawerFragment.handleRouteSelected(fragment, location)
            },
            { historyItem, _ ->
                RouteDrawerFragment.getRouteDrawerViewModelFor(fragment).onSearchHistoryClick(
                    historyItem
                )
            },
            NoOpLocationHandler,
            NoOpLocationHandler
        )
    }
}
