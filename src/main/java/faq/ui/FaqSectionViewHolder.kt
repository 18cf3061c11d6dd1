/*
 * Shows an FAQ section header over a nested list of its questions, collapsed or expanded by the
 * section's expanded flag. Each holder owns one ItemsAdapter; its item holders pass clicks through
 * ItemExpandForwarder to onItemExpand, while header clicks go to onSectionExpand. A full bind and
 * the question-change payload both resubmit the questions and set the expand state without
 * animation. Only a change to the expanded flag alone animates the list height. While a search
 * term is set, the header is hidden.
 */
package faq.ui

import recycler.ItemsAdapter
import app.common.collapseHeight
import app.common.expandHeight
import app.common.hide
import app.common.setVisible
import app.common.show
import app.ui.binding.FaqSectionBinding
import app.ui.holder.BindingViewHolder
import de.renmeno.mobile.navigation.business.faq.FaqItem
import de.renmeno.mobile.navigation.business.faq.FaqSection

internal class FaqSectionViewHolder(
    binding: FaqSectionBinding,
    private val onSectionExpand: (FaqSection) -> Unit,
    private val onItemExpand: (FaqItem) -> Unit
) : BindingViewHolder<FaqSectionBinding>(binding) {

    private var currentSection: FaqSection? = null

    /**
     * Built once per holder and reused across binds; the factory gets this holder so that item
     * clicks reach onItemExpand.
     */
    private val itemAdapter = ItemsAdapter.Builder()
        .addFactory(FaqItemHolderFactory(FaqItem::class.java, this))
        .build()

    override fun bind(data: Any) = bind(data as FaqSection)

    fun bind(dataItem: FaqSection) {
        currentSection = dataItem
        binding.rvFaqItems.adapter = itemAdapter
        // With the header hidden during a search, its collapse click cannot be reached.
        binding.headerHolder.setVisible(dataItem.searchTerm == null)
        itemAdapter.submitItems(
            dataItem.questions,
            ::areSameTitle,
            ::isSameItem
        )
        binding.sectionTitle.text = dataItem.title
        binding.headerHolder.setOnClickListener { _ ->
            currentSection?.also { onSectionExpand(it) }
        }
        updateExpandState(dataItem.expanded, false)
    }

    /**
     * Question or search changes take priority and resubmit the items; an expand change in the same
     * update is applied there without animation.
     */
    fun diffPayload(oldItem: FaqSection, newItem: FaqSection): String? {
        // A question or search change returns the string that the payload bind handles by
        // resubmitting the questions.
        return if (oldItem.questions != newItem.questions || oldItem.searchTerm != newItem.searchTerm) {
            "PAYLOAD_ITEM_EXPAND_CHANGED"
        } else if (oldItem.expanded != newItem.expanded) {
            "PAYLOAD_SECTION_EXPAND_CHANGED"
        } else {
            null
        }
    }

    fun bind(dataItem: FaqSection, payload: String) {
        currentSection = dataItem
        when (payload) {
            "PAYLOAD_SECTION_EXPAND_CHANGED" -> currentSection?.also {
                updateExpandState(it.expanded, true)
            }
            "PAYLOAD_ITEM_EXPAND_CHANGED" -> {
                // Same steps as the full bind, without resetting the title or the click listener.
                binding.headerHolder.setVisible(dataItem.searchTerm == null)
                itemAdapter.submitItems(
                    dataItem.questions,
                    ::haveSameTitle,
                    ::hasSameContent
                )
                updateExpandState(dataItem.expanded, false)
            }
        }
    }

    /**
     * showAnimation picks the height animations over an immediate show or hide; the icon turns 180
     * degrees when expanded and back to 0 when collapsed.
     */
    private fun updateExpandState(expanded: Boolean, showAnimation: Boolean) {
        binding.rvFaqItems.also {
            if (expanded) {
                if (showAnimation) {
                    it.expandHeight()
                } else {
                    it.show()
                }
                binding.expandIcon.rotation = 180f
            } else {
                if (showAnimation) {
                    it.collapseHeight()
                } else {
                    it.hide()
                }
                binding.expandIcon.rotation = 0f
            }
        }
    }

    private fun isSameItem(oldItem: FaqItem, newItem: FaqItem): Boolean =
        oldItem == newItem

    private fun areSameTitle(oldItem: FaqItem, newItem: FaqItem): Boolean =
        oldItem.title == newItem.title

    private fun haveSameTitle(oldItem: FaqItem, newItem: FaqItem): Boolean =
        oldItem.title == newItem.title

    private fun hasSameContent(oldItem: FaqItem, newItem: FaqItem): Boolean =
        oldItem == newItem

    /**
     * A function object that holds the section holder, so the item factory can call its private
     * onItemExpand.
     */
    internal class ItemExpandForwarder(
        private val holder: FaqSectionViewHolder
    ) : (FaqItem) -> Unit {
        override fun invoke(item: FaqItem) {
            holder.onItemExpand(item)
        }
    }

    companion object
}
