/*
 * Binds one favorite route into a list row: the route info view is filled from the route, its
 * options control calls onOptionsClick, and a tap anywhere on the row calls onItemClick, both with
 * that same route.
 */
package app.ixraria.ui

import android.view.View
import app.ui.binding.FavoriteRouteBinding
import app.ui.holder.BindingViewHolder
import de.renmeno.mobile.navigation_shared.logic.couchbase.datasources.CouchbaseFavoriteRoute

class FavoriteRouteViewHolder(
    binding: FavoriteRouteBinding,
    private val onItemClick: (CouchbaseFavoriteRoute) -> Unit,
    private val onOptionsClick: (CouchbaseFavoriteRoute) -> Unit
) : BindingViewHolder<FavoriteRouteBinding>(binding) {

    override fun bind(item: Any) {
        // Unchecked cast: an item of any other type throws ClassCastException here.
        bindRoute(item as CouchbaseFavoriteRoute)
    }

    fun bindRoute(dataItem: CouchbaseFavoriteRoute) {
        binding.routeInfo.bindRoute(dataItem, true)
        binding.routeInfo.onOptionsClick = { onOptionsClick(dataItem) }
        binding.root.setOnClickListener { onItemClicked(dataItem, it) }
    }

    private fun onItemClicked(dataItem: CouchbaseFavoriteRoute, view: View) {
        onItemClick(dataItem)
    }
}
