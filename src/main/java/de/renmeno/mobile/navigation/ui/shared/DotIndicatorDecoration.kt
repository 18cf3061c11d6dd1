package de.renmeno.mobile.navigation.ui.shared

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws one dot per item below a horizontal list, the dot of the first visible item filled dark,
 * the others light; the list keeps room for the dots below its items.
 */
class DotIndicatorDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val density = context.resources.displayMetrics.density
    private val radius = 3 * density
    private val spacing = 12 * density
    private val height = 16 * density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = height.toInt()
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val count = parent.adapter?.itemCount ?: 0
        if (count < 2) return
        val active = (parent.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: 0
        val startX = (parent.width - spacing * (count - 1)) / 2f
        val y = parent.height - height / 2f
        for (i in 0 until count) {
            paint.color = if (i == active) 0xFF616161.toInt() else 0xFFE0E0E0.toInt()
            canvas.drawCircle(startX + i * spacing, y, radius, paint)
        }
    }
}
