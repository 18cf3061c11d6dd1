package recycler

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A row of an [ItemsAdapter]: made by a [ViewHolderFactory], bound with each item the adapter shows.
 */
abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /** The context the row binds with; the adapter hands in the parent's when it makes the row. */
    var context: Context = itemView.context
        private set

    fun bindContext(context: Context) {
        this.context = context
    }

    abstract fun bind(data: Any)

    /** Called when the row is recycled. */
    open fun unbind() {
    }
}
