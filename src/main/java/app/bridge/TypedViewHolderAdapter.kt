/*
 * Serves list rows and drop-down rows for a BaseAdapter-backed widget, picking a view-holder
 * factory from each item's runtime class. The Builder collects factories into two maps keyed by
 * data class, rejecting a second factory for the same class, and hands both maps to the adapter.
 * setItems stores the list and notifies observers. getView and getDropDownView then create a
 * holder only when no recycled view is given, store it on the view under RECYCLE_TAG and bind the
 * item through it. Rows that use data binding are registered with registerBindingDropdownHolder.
 */
package app.bridge

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.bridge.ResourceIds.RECYCLE_TAG
import typedviewholder.TypedViewHolder
import typedviewholder.TypedViewHolderFactory

/**
 * An [Adapter] which provides [View]s for data using registered inflaters
 */
class TypedViewHolderAdapter(
    private val dropdownHolderFactoryMap: Map<Class<*>, TypedViewHolderFactory<Any>>,
    private val viewHolderFactoryMap: Map<Class<*>, TypedViewHolderFactory<Any>>
) : BaseAdapter() {

    /**
     * View types are indexes into the drop-down factory classes only, in the map's iteration
     * order, and are fixed at construction; an item class with only a view factory has no view
     * type.
     */
    private val viewTypes = ArrayList(dropdownHolderFactoryMap.keys)

    /**
     * Null until setItems is called, and getCount reports 0 until then.
     */
    private var items: List<*>? = null

    /** Shows [items]; the views showing them are asked again. */
    fun setItems(items: List<*>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return items?.size ?: 0
    }

    override fun getItem(position: Int): Any {
        // Throws when no list was set or when the element is null; an index outside the list
        // throws from List.get.
        return items?.get(position) ?: error("No data provided for position $position")
    }

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getItemViewType(position: Int): Int {
        // Matches the item's exact class, not a supertype. With viewTypes [String, Integer], an
        // Integer item returns 1, while a subclass of a registered class reaches the error.
        val type = items!![position]!!.javaClass
        for (x in viewTypes.indices) {
            if (type == viewTypes[x]) {
                return x
            }
        }
        error("Factory for data type not registered: $type")
    }

    override fun getViewTypeCount(): Int {
        return viewTypes.size
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val data = getItem(position)
        // A recycled convertView already carries its holder under RECYCLE_TAG, so only a fresh
        // view goes through createViewHolder.
        val view = convertView ?: createViewHolder(parent, position, false).itemView
        (view.getTag(RECYCLE_TAG) as TypedViewHolder<Any>).bind(data)
        return view
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val data = getItem(position)
        val view = convertView ?: createViewHolder(parent, position, true).itemView
        (view.getTag(RECYCLE_TAG) as TypedViewHolder<Any>).bind(data)
        return view
    }

    /**
     * Creates a [TypedViewHolder] using a suitable factory
     */
    @SuppressLint("ResourceType")
    private fun createViewHolder(parent: ViewGroup, position: Int, isDropdown: Boolean): TypedViewHolder<Any> {
        val item = items!![position]!!
        val className = item.javaClass

        // Plain rows prefer the view factory and fall back to the drop-down factory for that
        // class; drop-down rows use only the drop-down factory.
        val factory = if (!isDropdown && viewHolderFactoryMap.containsKey(className)) {
            viewHolderFactoryMap[className]
        } else {
            dropdownHolderFactoryMap[className]
        } ?: error("No factory regisetered for type: $className")

        val viewHolder = factory.create(parent)

        // getView and getDropDownView read the holder back from this tag when the view is
        // recycled, so the tag must be set before the view is returned.
        viewHolder.itemView.setTag(RECYCLE_TAG, viewHolder)
        return viewHolder
    }

    class Builder {

        private val dropdownFactoryMap = HashMap<Class<*>, TypedViewHolderFactory<Any>>()
        private val viewFactoryMap = HashMap<Class<*>, TypedViewHolderFactory<Any>>()

        fun registerDropdownFactory(typedViewHolderFactory: TypedViewHolderFactory<Any>): Builder {
            val type = typedViewHolderFactory.dataType()
            // Registering two factories for the same data class throws IllegalStateException.
            if (dropdownFactoryMap.containsKey(type)) {
                error("Factory already registered for type: $type")
            }
            dropdownFactoryMap[typedViewHolderFactory.dataType()] = typedViewHolderFactory
            return this
        }

        fun registerViewFactory(typedViewHolderFactory: TypedViewHolderFactory<Any>): Builder {
            val type = typedViewHolderFactory.dataType()
            if (viewFactoryMap.containsKey(type)) {
                error("Factory already registered for type: $type")
            }
            viewFactoryMap[typedViewHolderFactory.dataType()] = typedViewHolderFactory
            return this
        }

        fun build(): TypedViewHolderAdapter {
            return TypedViewHolderAdapter(dropdownFactoryMap, viewFactoryMap)
        }
    }
}

/** Shows items of class [T] in drop-down rows of layout [layoutId], filled through its data binding [B] by [bindRow]. */
inline fun <reified T : Any, B : ViewDataBinding> TypedViewHolderAdapter.Builder.registerBindingDropdownHolder(
    layoutId: Int,
    noinline bindRow: BindingTypedViewHolder<B>.(T) -> Unit,
): TypedViewHolderAdapter.Builder = registerDropdownFactory(object : TypedViewHolderFactory<Any>(T::class.java) {
    // Inflates without attaching to the parent because the adapter returns the view for the widget
    // to place; the cast to T holds because this factory is looked up by T's class.
    override fun create(parent: ViewGroup): TypedViewHolder<Any> =
        BindingTypedViewHolder<B>(DataBindingUtil.inflate(LayoutInflater.from(parent.context), layoutId, parent, false)) { bindRow(this, it as T) }
})

/** A drop-down row of a [TypedViewHolderAdapter] that holds its layout's data binding. */
class BindingTypedViewHolder<B : ViewDataBinding>(val binding: B, private val bindRow: BindingTypedViewHolder<B>.(Any) -> Unit) :
    TypedViewHolder<Any>(binding.root) {
    // executePendingBindings applies the values set by bindRow right away instead of at the next
    // frame, so the returned row already shows the new item.
    override fun bind(data: Any) {
        bindRow(data)
        binding.executePendingBindings()
    }
}
