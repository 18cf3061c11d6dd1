package app.pager

import android.view.LayoutInflater
import android.view.ViewGroup
import app.permission2.PermissionRequester
import app.ui.binding.RouteInfoBinding2
import app.ui.holder.BindingViewHolder
import de.renmeno.mobile.navigationcomponent.RouteInfo
import formatting.DateFormatter
import recycler.BaseViewHolder
import recycler.ViewHolderFactory
import kotlin.math.roundToInt
import kotlin.math.roundToLong

/** Makes the page of one route of the route drawer: its duration and distance, and the start button. */
class RouteCardFactory(clazz: Class<*>, private val fragment: RouteDrawerFragment) : ViewHolderFactory(clazz) {

    override fun create(parent: ViewGroup): BaseViewHolder =
        RouteCardHolder(RouteInfoBinding2.inflate(LayoutInflater.from(parent.context), parent, false), fragment)
}

/** A tap on the page selects its route; the start button starts it once the location may be used. */
class RouteCardHolder(binding: RouteInfoBinding2, private val fragment: RouteDrawerFragment) :
    BindingViewHolder<RouteInfoBinding2>(binding) {

    override fun bind(data: Any) {
        val route = data as RouteInfo
        binding.duration.text = DateFormatter.formatTime(context, (route.duration / 60).roundToInt())
        binding.distance.text = DateFormatter.formatDistance(context, route.distance.roundToLong())
        binding.layout.setOnClickListener { RouteDrawerFragment.handleRouteSelected(fragment, route) }
        binding.uiRouteButtonContainer.setOnClickListener(
            LocationPermissionClickListener(false, fragment, fragment.requireActivity() as PermissionRequester)
        )
    }
}
