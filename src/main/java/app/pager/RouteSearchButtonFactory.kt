/*
 * Creates holders for route waypoint buttons: inflates the waypoint item layout without attaching
 * it to the parent and passes the fragment on, which the holder uses for clicks and drags.
 */
package app.pager

import android.view.LayoutInflater
import android.view.ViewGroup
import recycler.BaseViewHolder
import recycler.ViewHolderFactory
import app.ui.binding.RouteWaypointItemBinding

class RouteSearchButtonFactory(clazz: Class<*>, private val fragment: RouteDrawerFragment) :
    ViewHolderFactory(clazz) {

    override fun create(parent: ViewGroup): BaseViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = RouteWaypointItemBinding.inflate(
            layoutInflater,
            parent,
            false
        )
        return RouteSearchButtonHolder(binding, fragment)
    }
}
