/*
 * Sorts the width a composable gets into Compact, Medium or Expanded. It passes that class to
 * content that is laid out in a full-size BoxWithConstraints.
 */
package app.compose

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun WindowSizeBox(
    modifier: Modifier = Modifier,
    content: @Composable BoxWithConstraintsScope.(windowSizeClass: WindowSizeClass) -> Unit,
) {

    BoxWithConstraints(modifier = modifier.fillMaxSize()) {

        // Recomputed only when the available width changes
        val windowSizeClass by remember(maxWidth) {
            derivedStateOf { getWindowSizeClass(maxWidth) }
        }

        // content runs in the box's scope, so it can read maxWidth and maxHeight as well as the
        // class.
        content(windowSizeClass)
    }

}

/**
 * Both bounds are exclusive. For example, exactly 600.dp is Compact, 700.dp is Medium, exactly
 * 840.dp is still Medium and 841.dp is Expanded.
 */
fun getWindowSizeClass(width: Dp): WindowSizeClass = when {
    width > 840.dp -> WindowSizeClass.Expanded
    width > 600.dp -> WindowSizeClass.Medium
    else -> WindowSizeClass.Compact
}

/** The window width classes [getWindowSizeClass] tells apart. */
enum class WindowSizeClass { Compact, Medium, Expanded }
