package typedviewholder

import android.view.View

/**
 * A row view of [app.bridge.TypedViewHolderAdapter]: keeps its view and binds one data item to it.
 */
abstract class TypedViewHolder<T>(val itemView: View) {
    abstract fun bind(data: T)
}
