package app.actionsheet

import androidx.viewbinding.ViewBinding
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import app.common.hide
import app.common.show
import app.ui.holder.BindingViewHolder
import ui.text.TextHolders.bindText

/**
 * ViewHolder for checkable list items.
 *
 * Supports partial updates via payload - when only selection or enabled state changes,
 * we don't make full bind only updates checkbox state.
 */
abstract class CheckableViewHolder(binding: ViewBinding) : BindingViewHolder<ViewBinding>(binding) {

    /**
     * Subclasses supply the views and the listener. A null clickListener turns clicks off.
     */
    abstract val titleView: TextView
    abstract val checkBox: CheckBox
    abstract val iconView: ImageView
    abstract val clickListener: ((MenuItemBase) -> Unit)?

    private fun bindActions(dataItem: MenuItemBase) {
        // The checkbox and the whole row report the same item to the same listener. Both are
        // reassigned on every bind, so they capture the item currently shown.
        checkBox.setOnClickListener { handleRowClick(dataItem) }
        binding.root.setOnClickListener { handleActionClick(dataItem) }
    }

    private fun handleRowClick(dataItem: MenuItemBase) {
        clickListener?.invoke(dataItem)
    }

    private fun handleActionClick(dataItem: MenuItemBase) {
        clickListener?.invoke(dataItem)
    }

    override fun bind(item: Any) {
        bind(item as MenuItemBase)
    }

    fun onBindPayload(item: Any, payload: String) {
        bindPayload(item as MenuItemBase, payload)
    }

    fun getChangePayload(oldItem: Any, newItem: Any): String? {
        return getChangePayload(oldItem as MenuItemBase, newItem as MenuItemBase)
    }


    /**
     * Full binding. Call this when item data or UI structure changed.
     */
    fun bind(dataItem: MenuItemBase) {
        titleView.bindText(dataItem.iconDrawable)
        checkBox.isChecked = dataItem.selected
        checkBox.isEnabled = dataItem.enabled
        dataItem.titleResId?.let{
            // The icon is shown only when titleResId is non-null. Otherwise it is hidden so a
            // recycled row does not keep an old image.
            iconView.show()
            iconView.setImageResource(it)
        } ?: iconView.hide()
        bindActions(dataItem)
    }

    /**
     * Partial binding. Call when only checkbox state changed.
     */
    fun bindPayload(dataItem: MenuItemBase, payload: String) {
        // Any other payload string leaves the checkbox untouched, but listeners are still rebound.
        if (payload == "state_changed") {
            checkBox.isChecked = dataItem.selected
            checkBox.isEnabled = dataItem.enabled
            // Note: title and icon stay the same
        }
        // This has to run on partial updates too, because the old listeners captured the previous
        // item, and clicks would report stale state without it.
        bindActions(dataItem)
    }
    /**
     * Compare old and new item to decide what update we need.
     * Returns the payload for partial updates, or null if we should do full rebind.
     */
    fun getChangePayload(oldItem: MenuItemBase, newItem: MenuItemBase): String? {
        // Check if only selection or enabled state changed by comparing items ignoring that state
        val stateChanged = oldItem.withSelected(newItem.selected).withEnabled(newItem.enabled)  == newItem && oldItem != newItem
        // For example, old and new differ only in selected (false to true): copying the new
        // selected/enabled onto old gives an item equal to new, so this returns "state_changed".
        // Any other difference returns null. This depends on MenuItemBase equality.
        return if (stateChanged) {
            "state_changed"
        } else {
            // Structural change - need full rebind (returning null from here -> full rebind)
            null
        }
    }

}

/** The single-select rows name this base by its other name. */
typealias ActionSheetSelectableViewHolderBase = CheckableViewHolder
