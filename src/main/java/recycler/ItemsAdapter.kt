package recycler

import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * A list adapter that shows items of several classes, each with the row its [ViewHolderFactory]
 * makes (the first factory added for the item's class). New lists are applied as a diff: rows
 * whose items are the same (by [setItems]'s sameItem) and unchanged (sameContent) stay as they are.
 */
class ItemsAdapter private constructor(private val factories: List<ViewHolderFactory>) :
    RecyclerView.Adapter<BaseViewHolder>() {

    private var shown: List<Any> = emptyList()

    /** The shown items; a new list is applied as [setItems] applies it. */
    var items: List<Any>
        @JvmName("itemsList") get() = shown
        set(value) = setItems(value)

    fun getItems(): List<Any> = shown

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> setItems(
        newItems: List<T>,
        sameItem: (T, T) -> Boolean = { a, b -> a == b },
        sameContent: (T, T) -> Boolean = { a, b -> a == b },
    ) {
        val old = shown
        val new = newItems.toList()
        val diff = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = old.size
            override fun getNewListSize() = new.size
            override fun areItemsTheSame(oldPosition: Int, newPosition: Int): Boolean {
                val a = old[oldPosition]
                val b = new[newPosition]
                return a.javaClass == b.javaClass && sameItem(a as T, b)
            }
            override fun areContentsTheSame(oldPosition: Int, newPosition: Int) =
                sameContent(old[oldPosition] as T, new[newPosition])
        })
        shown = new
        diff.dispatchUpdatesTo(this)
    }

    fun <T : Any> submitItems(
        newItems: List<T>,
        sameItem: (T, T) -> Boolean = { a, b -> a == b },
        sameContent: (T, T) -> Boolean = { a, b -> a == b },
    ) = setItems(newItems, sameItem, sameContent)

    fun <T : Any> submitList(
        newItems: List<T>,
        sameItem: (T, T) -> Boolean = { a, b -> a == b },
        sameContent: (T, T) -> Boolean = { a, b -> a == b },
    ) = setItems(newItems, sameItem, sameContent)

    fun <T : Any> updateItems(
        newItems: List<T>,
        sameItem: (T, T) -> Boolean = { a, b -> a == b },
        sameContent: (T, T) -> Boolean = { a, b -> a == b },
    ) = setItems(newItems, sameItem, sameContent)

    fun <T : Any> update(
        newItems: List<T>,
        compareItems: (T, T) -> Boolean = { a, b -> a == b },
        compareContents: (T, T) -> Boolean = { a, b -> a == b },
    ) = setItems(newItems, compareItems, compareContents)

    override fun getItemCount(): Int = shown.size

    override fun getItemViewType(position: Int): Int {
        val item = shown[position]
        val type = factories.indexOfFirst { it.handles(item) }
        check(type >= 0) { "no factory for ${item.javaClass.name}" }
        return type
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val holder = checkNotNull(factories[viewType].createViewHolder(parent)) {
            "factory for ${factories[viewType].itemClass?.name} made no view holder"
        }
        holder.bindContext(parent.context)
        return holder
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.bind(shown[position])
    }

    override fun onViewRecycled(holder: BaseViewHolder) {
        holder.unbind()
    }

    class Builder {
        private val factories = mutableListOf<ViewHolderFactory>()

        fun addFactory(factory: ViewHolderFactory): Builder = apply { factories.add(factory) }

        /**
         * Shows items of class [T] in rows of layout [layoutId], filled through its data binding [B]
         * by [bindRow], with the row as receiver and the item as its argument.
         */
        @Suppress("UNCHECKED_CAST")
        inline fun <reified T : Any, B : ViewDataBinding> registerBindingHolder(
            layoutId: Int,
            noinline bindRow: BindingViewHolder<B>.(T) -> Unit,
        ): Builder = addFactory(BindingViewHolder.Factory<B>(T::class.java, layoutId) { holder, item -> bindRow(holder, item as T) })

        fun build(): ItemsAdapter = ItemsAdapter(factories.toList())
    }
}

/** As [ItemsAdapter.Builder.registerBindingHolder], with the row and the item as the function's two arguments. */
inline fun <reified T : Any, B : ViewDataBinding> ItemsAdapter.Builder.registerBindingHolder(
    layoutId: Int,
    noinline bindingHolderFunction: (BindingViewHolder<B>, T) -> Unit,
): ItemsAdapter.Builder = registerBindingHolder<T, B>(layoutId = layoutId, bindRow = { bindingHolderFunction(this, it) })
