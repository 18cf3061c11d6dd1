/*
 * Builds the view holder for the nearest gas station home widget. The holder switches between
 * three states: a loaded station, no station, and loading. A NearestGasStationData with a station
 * shows the data views and wires both click callbacks. A null station shows the empty views, and
 * LoadingWidgetItem.INSTANCE shows only the spinner. Both of the last two clear the listeners, so
 * a recycled row never reports a stale item.
 */
package app.home3

import app.common.hide
import app.common.makeInvisible
import app.common.show
import app.ui.binding.NearestGasStationItemBinding
import app.ui.holder.BindingViewHolder

abstract class GasStationWidgetFactory {

    companion object {

        /**
         * Returns an anonymous BindingViewHolder. Both listeners receive the bound item itself, so
         * callers can tell it apart from other widget items.
         */
        fun createGasStationViewHolder(
            binding: NearestGasStationItemBinding,
            onItemClickListener: (HomeWidgetItem) -> Unit,
            onRouteClickListener: (HomeWidgetItem) -> Unit
        ) = object : BindingViewHolder<NearestGasStationItemBinding>(binding) {
                override fun bind(data: Any) = bind(data as HomeWidgetItem)

                fun bind(dataItem: HomeWidgetItem) {
                    // The loading case is matched by equality with the single INSTANCE. Any other
                    // item falls into the empty else branch and leaves the views as the previous
                    // bind set them.
                    when (dataItem) {
                        is NearestGasStationData -> {
                            // A null gasStation falls through the elvis to the empty state.
                            dataItem.gasStation?.let { gasStation ->
                                with(binding) {
                                    show(dataViews)
                                    makeInvisible(emptyViews)
                                    hide(uiLoading)

                                    root.setOnClickListener { onItemClickListener(dataItem) }
                                    uiRouteIcon.setOnClickListener { onRouteClickListener(dataItem) }

                                    uiStationInfo.bindDataItem(gasStation)
                                }
                            } ?: with(binding) {
                                makeInvisible(dataViews)
                                hide(uiLoading)
                                show(emptyViews)
                                // Clearing both listeners stops a row recycled from the data state
                                // from calling back with the previous station.
                                root.setOnClickListener(null)
                                uiRouteIcon.setOnClickListener(null)
                            }
                        }
                        LoadingWidgetItem.INSTANCE -> {
                            with(binding) {
                                makeInvisible(emptyViews)
                                makeInvisible(dataViews)
                                show(uiLoading)
                                root.setOnClickListener(null)
                                uiRouteIcon.setOnClickListener(null)
                            }
                        }
                        else -> {
                        }
                    }
                }
            }
    }
}
