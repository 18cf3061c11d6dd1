/*
 * Binds one waypoint to its route search button and connects its callbacks: options clicks and
 * plain clicks go to the fragment and the drawer view model. Touching the drag handle either
 * starts a drag-and-drop or, when stops are collapsed, expands the bottom sheet instead. The
 * ClipData is built once per bind and reused by every drag started from that binding.
 */
package app.pager

import android.content.ClipData
import android.content.ClipDescription
import androidx.test.core.view.MotionEventBuilder
import app.routetime.CollapsedRouteSearchItem
import app.routetime.RouteSearchButtonData
import app.routetime.RouteSearchDragShadowBuilder
import app.state.SnappingPoint
import app.ui.binding.RouteWaypointItemBinding
import app.ui.holder.BindingViewHolder

/**
 * ViewHolder for a route search button.
 */
class RouteSearchButtonHolder(
    binding: RouteWaypointItemBinding,
    private val fragment: RouteDrawerFragment
) : BindingViewHolder<RouteWaypointItemBinding>(binding) {

    override fun bind(item: Any) {
        bindRouteSearchButton(item as RouteSearchButtonData)
    }

    override fun unbind() {
        // Nothing to clean up
    }

    fun bindRouteSearchButton(dataItem: RouteSearchButtonData) {
        binding.uiRouteSearchButton.setData(dataItem)

        // The clip's description carries the label ROUTE_SEARCH_BUTTON and no MIME types.
        val newClipData = ClipData(
            ClipDescription("ROUTE_SEARCH_BUTTON", emptyArray()),
            ClipData.Item("")
        )

        // Set up click handlers
        binding.uiRouteSearchButton.onOptionsClick = { waypoint ->
            RouteDrawerFragment.onWaypointOptionsClicked(fragment, waypoint)
        }

        binding.uiRouteSearchButton.onClick = {
            RouteDrawerFragment.getRouteDrawerViewModelFor(fragment).onWaypointSearch(dataItem)
        }

        binding.uiRouteSearchButton.onDragHandleTouch = { x: Float, y: Float ->
            // Dragging is only possible while no stops are collapsed
            val hasNoCollapsedStops = RouteDrawerFragment.getRouteDrawerViewModelFor(fragment)
                .destinations.value
                ?.none { it is CollapsedRouteSearchItem }
                ?: false

            if (hasNoCollapsedStops) {
                val shadow = RouteSearchDragShadowBuilder(
                    binding.uiRouteSearchButton,
                    x,
                    y
                )
                // The waypoint's internalId is passed as the drag's local state, so drop handlers
                // in the same activity can tell which item moved; flags are 0.
                binding.uiRouteSearchButton.startDragAndDrop(
                    newClipData,
                    shadow,
                    dataItem.internalId,
                    0
                )
            } else {
                // The event is built but not dispatched
                MotionEventBuilder
                    .newBuilder()
                    .setAction(3)
                    .build()

                // Also reached when destinations has no value, because the elvis default is false;
                // an empty list instead allows dragging.
                val behavior = RouteDrawerFragment.getBottomSheetBehavior(fragment)

                behavior?.setState(SnappingPoint.FULL.state)
            }
        }
    }
}
