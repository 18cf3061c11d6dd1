/*
 * Shows a list of BindingItem in a RecyclerView: ListAdapter diffs each submitted list with the
 * given callback, view holders come from the injected factory, and each bind hands the item at
 * that position in currentList to the holder's bindData.
 */
package ui.viewbinding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import ui.items.BindingItem

/**
 * generic list adapter for view bindings
 */
open class BindingListAdapter(
    viewBindingDiffCallback: BindingDiffCallback = BindingDiffCallback(),
    private val createBindingViewHolder: (
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int,
    ) -> BindingViewHolder,
) : ListAdapter<BindingItem, BindingViewHolder>(viewBindingDiffCallback) {

    private fun bindItem(
        holder: BindingViewHolder,
        position: Int,
    ) {
        val item = currentList[position]
        holder.bindData(item)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): BindingViewHolder {
        // The inflater is built from the parent's context, so the factory needs no context of its
        // own.
        val inflater = LayoutInflater.from(parent.context)

        return createBindingViewHolder(inflater, parent, viewType)
    }

    override fun onBindViewHolder(
        holder: BindingViewHolder,
        position: Int,
    ) {
        bindItem(holder, position)
    }
}
