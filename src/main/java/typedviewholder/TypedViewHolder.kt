package typedviewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * A row view of [app.bridge.TypedViewHolderAdapter]: keeps its view and binds one data item to it.
 */
abstract class TypedViewHolder<T>(val itemView: View) {
    /** A holder of a new row of [layoutId], made for [parent]. */
    constructor(layoutId: Int, parent: ViewGroup) : this(LayoutInflater.from(parent.context).inflate(layoutId, parent, false))

    abstract fun bind(data: T)
}
