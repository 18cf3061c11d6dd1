/*
 * Binds a LinkWidgetData into a row with its icon and text resources. A tap passes the whole item,
 * including its possibly null link, to onClickListener.
 */
package app.home3

import app.ui.binding.HomeWidgetLinkBinding
import app.ui.holder.BindingViewHolder

class LinkWidgetViewHolder(
    binding: HomeWidgetLinkBinding,
    private val onClickListener: (LinkWidgetData) -> Unit
) : BindingViewHolder<HomeWidgetLinkBinding>(binding) {
    override fun bind(data: Any) = bind(data as LinkWidgetData)

    fun bind(dataItem: LinkWidgetData) {
        binding.uiIcon.setImageResource(dataItem.iconRes)
        binding.uiText.setText(dataItem.textRes)
        binding.root.setOnClickListener { onClickListener(dataItem) }
    }
}
