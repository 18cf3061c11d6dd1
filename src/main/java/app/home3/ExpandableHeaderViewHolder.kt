/*
 * Binds a news item into a row that shows either its collapsed or its expanded panel, chosen by
 * the item's collapsed flag. Tapping the row only passes the item to expansionCallback. The holder
 * never changes the flag itself, so the caller must supply an item with the new state and rebind
 * it to switch panels.
 */
package app.home3

import app.common.hide
import app.common.show
import app.di3.DrawableIds
import app.home.NewsWidgetItem
import app.ui.binding.NewsWidgetBinding
import app.ui.holder.BindingViewHolder

class ExpandableHeaderViewHolder(
    binding: NewsWidgetBinding,
    private val expansionCallback: (NewsWidgetItem) -> Unit
) : BindingViewHolder<NewsWidgetBinding>(binding) {
    /**
     * Any type other than NewsWidgetItem fails with ClassCastException.
     */
    override fun bind(data: Any) = bind(data as NewsWidgetItem)

    /**
     * Hides the expanded panel before showing this one. A recycled holder that was last expanded
     * would otherwise show both panels.
     */
    private fun NewsWidgetBinding.bindCollapsed(dataItem: NewsWidgetItem) {
        expandedContent.hide()
        collapsedContent.show()

        newsWidgetChevron.setImageResource(DrawableIds.ic_chevron_down_black_secondary)

        collapsedImage.setImageBitmap(dataItem.icon)
        collapsedTitle.setText(dataItem.title)
        collapsedDescription.setText(dataItem.shortDescription)
    }

    /**
     * Mirrors bindCollapsed but uses longDescription and the up chevron. It hides the collapsed
     * panel first for the same recycling reason.
     */
    private fun NewsWidgetBinding.bindExpanded(dataItem: NewsWidgetItem) {
        collapsedContent.hide()
        expandedContent.show()

        newsWidgetChevron.setImageResource(DrawableIds.ic_chevron_up_black_secondary)

        expandedImage.setImageBitmap(dataItem.icon)
        expandedTitle.setText(dataItem.title)
        expandedDescription.setText(dataItem.longDescription)
    }

    fun bind(dataItem: NewsWidgetItem) {
        with(binding) {
            if (dataItem.collapsed) {
                bindCollapsed(dataItem)
            } else {
                bindExpanded(dataItem)
            }
            // The listener is set again on every bind so the tap carries the current item, not the
            // one a recycled holder last showed.
            newsWidgetRoot.setOnClickListener { expansionCallback(dataItem) }
        }
    }
}
