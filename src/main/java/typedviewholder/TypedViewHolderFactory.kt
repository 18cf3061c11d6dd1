package typedviewholder

import android.view.ViewGroup

/**
 * Makes the [TypedViewHolder] for items of exactly [dataType]; the adapter keys its factories by it.
 */
abstract class TypedViewHolderFactory<T>(private val type: Class<*>) {
    fun dataType(): Class<*> = type

    abstract fun create(parent: ViewGroup): TypedViewHolder<T>
}
