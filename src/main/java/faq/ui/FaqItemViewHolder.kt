/*
 * Shows one FAQ question row whose answer is shown or hidden by the item's expanded flag. A full
 * bind sets the texts, the click listener and the expand state. diffPayload names the one change
 * to apply, and the payload bind then refreshes only that part. A click only reports the item
 * through onExpand, so the row changes only when a new item is bound.
 */
package faq.ui

import app.common.boldText
import app.common.hide
import app.common.show
import app.ui.binding.FaqItemBinding
import app.ui.holder.BindingViewHolder
import de.renmeno.mobile.navigation.business.faq.FaqItem

internal class FaqItemViewHolder(
    binding: FaqItemBinding,
    private val onExpand: (FaqItem) -> Unit
) : BindingViewHolder<FaqItemBinding>(binding) {

    /**
     * Read by the click listener, so a click always reports the item from the latest bind, full or
     * payload.
     */
    private var currentItem: FaqItem? = null

    override fun bind(data: Any) = bind(data as FaqItem)

    fun bind(dataItem: FaqItem) {
        currentItem = dataItem
        binding.answer.text = dataItem.answer
        bindQuestion(dataItem)
        binding.headerLayout.setOnClickListener { _ ->
            currentItem?.also { onExpand(it) }
        }
        updateExpandIcon(dataItem.expanded)
    }

    fun diffPayload(oldItem: FaqItem, newItem: FaqItem): String? {
        return when {
            // Expand wins over search: if both differ, only the expand payload is returned, so the
            // question keeps its old highlight.
            oldItem.expanded != newItem.expanded -> {
                "PAYLOAD_ITEM_EXPAND_CHANGED"
            }
            oldItem.searchTerm != newItem.searchTerm -> {
                "PAYLOAD_ITEM_SEARCH_CHANGED"
            }
            else -> null
        }
    }

    fun bind(dataItem: FaqItem, payload: String) {
        currentItem = dataItem
        // Any other payload string only updates currentItem.
        when (payload) {
            "PAYLOAD_ITEM_EXPAND_CHANGED" -> updateExpandIcon(dataItem.expanded)
            "PAYLOAD_ITEM_SEARCH_CHANGED" -> bindQuestion(dataItem)
        }
    }

    private fun bindQuestion(faqItem: FaqItem) {
        if (faqItem.searchTerm == null) {
            binding.uiFaqQuestion.text = faqItem.title
        } else {
            // The plain title is set again before the search term is bolded.
            binding.uiFaqQuestion.text = faqItem.title
            binding.uiFaqQuestion.boldText(faqItem.searchTerm)
        }
    }

    private fun updateExpandIcon(expanded: Boolean) {
        if (expanded) {
            binding.answer.show()
            binding.expandButton.rotation = 180f
        } else {
            binding.answer.hide()
            binding.expandButton.rotation = 0f
        }
    }

    companion object
}
