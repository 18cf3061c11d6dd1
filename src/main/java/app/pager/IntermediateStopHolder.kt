/*
 * Shows one summary row for intermediate stops folded into a single item, putting their count into
 * a format string; tapping the row expands the route drawer's bottom sheet to its full snapping
 * point.
 */
package app.pager

import app.di3.StringResources
import app.routetime.CollapsedRouteSearchItem
import app.state.SnappingPoint
import app.ui.binding.CollapsedWaypointBinding
import app.ui.holder.BindingViewHolder

/**
 * ViewHolder for collapsed intermediate search items.
 */
class IntermediateStopHolder(
    binding: CollapsedWaypointBinding,
    private val fragment: RouteDrawerFragment
) : BindingViewHolder<CollapsedWaypointBinding>(binding) {

    override fun bind(item: Any) {
        // Throws ClassCastException if the adapter hands it anything other than a
        // CollapsedRouteSearchItem.
        bindIntermediateStop(item as CollapsedRouteSearchItem)
    }

    fun bindIntermediateStop(dataItem: CollapsedRouteSearchItem) {
        binding.collapsedText.text = context.getString(
            StringResources.search_route_intermediateStops_format,
            dataItem.count
        )

        binding.container.setOnClickListener {
            val behavior = RouteDrawerFragment.getBottomSheetBehavior(fragment)
            // If the fragment has no bottom sheet behavior, the tap does nothing.
            behavior?.setState(SnappingPoint.FULL.state)
        }
    }
}
