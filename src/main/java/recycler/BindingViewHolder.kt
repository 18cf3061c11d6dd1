package recycler

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

/**
 * A row of an [ItemsAdapter] that holds the data binding of its layout; [bindItem] fills the
 * binding with each item, and the binding's views are updated right away.
 */
class BindingViewHolder<B : ViewDataBinding>(
    val binding: B,
    private val bindItem: (BindingViewHolder<B>, Any) -> Unit,
) : BaseViewHolder(binding.root) {

    override fun bind(data: Any) {
        bindItem(this, data)
        binding.executePendingBindings()
    }

    /** Makes the rows for items of [itemClass]: each inflates [layoutId] through its data binding. */
    class Factory<B : ViewDataBinding>(
        itemClass: Class<*>,
        private val layoutId: Int,
        private val bindItem: (BindingViewHolder<B>, Any) -> Unit,
    ) : ViewHolderFactory(itemClass) {
        override fun createViewHolder(parent: ViewGroup): BaseViewHolder =
            BindingViewHolder(DataBindingUtil.inflate<B>(LayoutInflater.from(parent.context), layoutId, parent, false), bindItem)
    }
}
