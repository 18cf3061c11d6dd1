package ui.viewbinding

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ui.items.BindingItem

/**
 * generic recycler view holder, for view binding implementations
 */
abstract class BindingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Called again for recycled holders, so all view state set by a previous item must be reset.
     */
    abstract fun bindData(item: BindingItem)
}
