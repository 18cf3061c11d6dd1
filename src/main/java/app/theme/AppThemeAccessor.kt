package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.TextStyle

/**
 * The colours and text styles of the current [AppTheme] (the source form of the compiled
 * AppThemeAccessor.java, which stays out of the build).
 */
object AppThemeAccessor {
    val colors: AdacColors
        @Composable @ReadOnlyComposable get() = localAdacColors.current

    val typography: AppTypography
        @Composable @ReadOnlyComposable get() = localAppTypography.current
}

/** The text styles the gallery screens name, taken from the app's [AdacTypography]. */
class AppTypography(val body: TextStyle, val titleMedium: TextStyle, val labelMedium: TextStyle) {
    internal constructor(typography: AdacTypography) :
        this(typography.body1Primary, typography.subtitle1Primary, typography.captionPrimary)
}

internal val localAppTypography = staticCompositionLocalOf { AppTypography(TextStyle.Default, TextStyle.Default, TextStyle.Default) }
