package androidx.compose.foundation

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.debugInspectorInfo

/**
 * Modifier that draws a solid background inside the provided [shape] and with color [color].
 */
fun Modifier.background(
    color: Color,
    shape: Shape = RectangleShape
) = this.then(
    BackgroundElement(
        color = color,
        alpha = 1.0f,
        shape = shape,
        inspectorInfo = debugInspectorInfo {
            // Alpha is fixed at 1.0, so only the color's own alpha sets opacity; these properties
            // only describe the modifier to inspection tools.
            name = "background"
            value = color
            properties["color"] = color
            properties["shape"] = shape
        }
    )
)
