package recycler

import android.view.ViewGroup

/**
 * Makes the rows for the items of one class (and its subclasses) in an [ItemsAdapter].
 * A factory overrides [createViewHolder] or [create].
 */
abstract class ViewHolderFactory(val itemClass: Class<*>?) {

    open fun createViewHolder(parent: ViewGroup): BaseViewHolder? = create(parent)

    open fun create(parent: ViewGroup): BaseViewHolder? = createViewHolder(parent)

    fun handles(item: Any): Boolean = itemClass?.isInstance(item) ?: false
}

typealias ItemFactory = ViewHolderFactory

typealias ItemViewFactory = ViewHolderFactory

typealias BaseViewHolderFactory = ViewHolderFactory
