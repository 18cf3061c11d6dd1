/*
 * Root composable theme that resolves the palette from the current Context and derives the
 * typography from it. It provides both through composition locals, along with an AppTypography
 * built from the same typography. It then wraps the content in MaterialTheme using their Material
 * mappings.
 */
package app.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalContext

@Composable
fun AppTheme(
    useDarkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit,
) {
    // isLight is the negation of useDarkTheme. Neither value is remembered, so palette and
    // typography are rebuilt on each recomposition of AppTheme.
    val adacColors = resolveAdacColors(LocalContext.current, !useDarkTheme)
    val adacTypography = adacColors.adacTypography
    CompositionLocalProvider(
            localAdacColors provides adacColors,
            localAdacTypography provides adacTypography,
            localAppTypography provides AppTypography(adacTypography),
    ) {
        MaterialTheme(
                colors = adacColors.toMaterialColors(),
                typography = adacTypography.toMaterialTypography(),
                content = content,
        )
    }
}
