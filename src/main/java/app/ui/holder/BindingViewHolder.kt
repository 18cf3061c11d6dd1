/*
 * Holds a ViewBinding, passing its root view and context to BaseViewHolder on construction.
 */
package app.ui.holder

import recycler.BaseViewHolder
import androidx.viewbinding.ViewBinding

abstract class BindingViewHolder<B : ViewBinding>(val binding: B) : BaseViewHolder(binding.root) {
    init {
        bindContext(binding.root.context)
    }
}
