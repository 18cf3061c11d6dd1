/*
 * Draws a color and/or brush behind a node's content. For the RectangleShape object it fills the
 * whole bounds; for any other shape it fills the shape's outline, which is kept between draws
 * while size, layout direction and shape stay equal. drawContent runs last, so the background sits
 * under the content.
 */
package androidx.compose.foundation

import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.unit.LayoutDirection

private class BackgroundNode(
    var color: Color,
    var brush: Brush?,
    var alpha: Float,
    var shape: Shape
) : DrawModifierNode, Modifier.Node() {
    // naive cache outline calculation if size is the same
    private var cachedOutline: Outline? = null
    private var lastSize: Size? = null
    private var lastLayoutDirection: LayoutDirection? = null
    private var lastShape: Shape? = null

    private fun ContentDrawScope.drawOutline() {
        // The outline is rebuilt only when size, layout direction or shape differ from the last
        // draw. On the first draw lastSize is null while size is not, so a new outline is created.
        val outline = if (size == lastSize && lastLayoutDirection == layoutDirection &&
            lastShape == shape
        ) {
            cachedOutline!!
        } else {
            shape.createOutline(size, layoutDirection, this)
        }
        // Color.Unspecified means no solid fill. A brush, if set, is drawn after the color and on
        // top of it, and alpha applies only to the brush.
        if (color != Color.Unspecified) {
            drawOutline(outline, color = color)
        }
        brush?.let { drawOutline(outline, it, alpha = alpha) }
        // All four cache fields are written together after each draw, so cachedOutline is already
        // set whenever the match check above succeeds.
        cachedOutline = outline
        lastSize = size
        lastLayoutDirection = layoutDirection
        lastShape = shape
    }

    private fun ContentDrawScope.drawSolid() {
        if (color != Color.Unspecified) drawRect(color)
        brush?.let { drawRect(it, alpha = alpha) }
    }

    override fun ContentDrawScope.draw() {
        // This is an identity check, so only the RectangleShape object itself skips outline
        // creation.
        if (shape === RectangleShape) {
            drawSolid()
        } else {
            drawOutline()
        }
        drawContent()
    }
}
