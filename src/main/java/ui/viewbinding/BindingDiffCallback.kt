/*
 * Supplies DiffUtil with comparisons for BindingItem lists: whether two entries are the same item
 * is decided by equals through isSameContent, and whether their contents match by reference
 * identity through isSameInstance, both open so subclasses can replace either check.
 */
package ui.viewbinding

import androidx.recyclerview.widget.DiffUtil
import ui.items.BindingItem

/**
 * recyclerview list adapter diffutil callback logic
 */
open class BindingDiffCallback : DiffUtil.ItemCallback<BindingItem>() {

    override fun areItemsTheSame(
        oldItem: BindingItem,
        newItem: BindingItem,
    ): Boolean =
        isSameContent(oldItem, newItem)

    override fun areContentsTheSame(
        oldItem: BindingItem,
        newItem: BindingItem,
    ): Boolean =
        isSameInstance(oldItem, newItem)

    open fun isSameContent(
        oldItem: BindingItem,
        newItem: BindingItem,
    ): Boolean {
        return oldItem == newItem
    }

    open fun isSameInstance(
        oldItem: BindingItem,
        newItem: BindingItem,
    ): Boolean =
        oldItem === newItem
}
