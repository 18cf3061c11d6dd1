/*
 * Builds the item view holders for one FAQ section's inner list: each inflates a question row and
 * routes its expand clicks back to the owning section holder.
 */
package faq.ui

import recycler.BaseViewHolder
import recycler.ItemFactory
import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding.FaqItemBinding
import de.renmeno.mobile.navigation.business.faq.FaqItem

internal class FaqItemHolderFactory(
    itemClass: Class<out FaqItem>,
    private val holder: FaqSectionViewHolder
) : ItemFactory(itemClass) {
    override fun createViewHolder(parent: ViewGroup): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = FaqItemBinding.inflate(inflater, parent, false)
        // Clicks go through the forwarder, which calls the section holder's item callback.
        return FaqItemViewHolder(binding, FaqSectionViewHolder.ItemExpandForwarder(holder))
    }
}
