package destinations

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts [margin] between the rows of a vertical list; with [withEdges] also above the first and
 * below the last row.
 */
class MarginItemDecoration(private val margin: Int, private val withEdges: Boolean = true) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val last = (parent.adapter?.itemCount ?: 0) - 1
        outRect.top = if (position > 0 || withEdges) margin else 0
        outRect.bottom = if (position == last && withEdges) margin else 0
    }
}
