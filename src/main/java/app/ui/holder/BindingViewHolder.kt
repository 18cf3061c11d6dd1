package app.ui.holder

import recycler.BaseViewHolder
import androidx.viewbinding.ViewBinding

abstract class BindingViewHolder(val binding: ViewBinding) : BaseViewHolder(binding.root) {
    /**
     * Passes the root view's context to bindContext once, during construction.
     */
    init {
        bindContext(binding.root.context)
    }
}
