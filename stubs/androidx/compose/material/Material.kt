// Stand-in for Compose Material (M2, androidx.compose.material:material, not served here): the colours,
// typography, theme and the Text, Icon and CircularProgressIndicator composables as the app calls them.
// The theme keeps the M2 colours and typography in composition locals and hands the drawing on to
// Material 3 and foundation.
package androidx.compose.material

import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily

class Colors(
    val primary: Color,
    val primaryVariant: Color,
    val secondary: Color,
    val secondaryVariant: Color,
    val background: Color,
    val surface: Color,
    val error: Color,
    val onPrimary: Color,
    val onSecondary: Color,
    val onBackground: Color,
    val onSurface: Color,
    val onError: Color,
    val isLight: Boolean,
)

/**
 * The default colours here differ from Compose Material's lightColors, and darkColors' defaults
 * likewise differ from the library's, so unset slots do not look like the real theme.
 */
fun lightColors(
    primary: Color = Color(0xFF3F51B5),
    primaryVariant: Color = Color(0xFF303F9F),
    secondary: Color = Color(0xFF009688),
    secondaryVariant: Color = Color(0xFF00796B),
    background: Color = Color.White,
    surface: Color = Color.White,
    error: Color = Color(0xFFD32F2F),
    onPrimary: Color = Color.White,
    onSecondary: Color = Color.Black,
    onBackground: Color = Color.Black,
    onSurface: Color = Color.Black,
    onError: Color = Color.White,
) = Colors(primary, primaryVariant, secondary, secondaryVariant, background, surface, error, onPrimary, onSecondary, onBackground, onSurface, onError, true)

fun darkColors(
    primary: Color = Color(0xFF9FA8DA),
    primaryVariant: Color = Color(0xFF303F9F),
    secondary: Color = Color(0xFF80CBC4),
    secondaryVariant: Color = Color(0xFF80CBC4),
    background: Color = Color(0xFF121212),
    surface: Color = Color(0xFF121212),
    error: Color = Color(0xFFEF9A9A),
    onPrimary: Color = Color.Black,
    onSecondary: Color = Color.Black,
    onBackground: Color = Color.White,
    onSurface: Color = Color.White,
    onError: Color = Color.Black,
) = Colors(primary, primaryVariant, secondary, secondaryVariant, background, surface, error, onPrimary, onSecondary, onBackground, onSurface, onError, false)

/** The text styles the app sets; a style without a font family takes [defaultFontFamily]. */
class Typography(
    defaultFontFamily: FontFamily = FontFamily.Default,
    h1: TextStyle = TextStyle.Default,
    h2: TextStyle = TextStyle.Default,
    subtitle1: TextStyle = TextStyle.Default,
    subtitle2: TextStyle = TextStyle.Default,
    body1: TextStyle = TextStyle.Default,
    body2: TextStyle = TextStyle.Default,
    button: TextStyle = TextStyle.Default,
    caption: TextStyle = TextStyle.Default,
) {
    // Every style defaults to TextStyle.Default here, without the sizes and weights of Compose
    // Material's Typography, and h3 to h6 and overline are absent.
    val h1 = h1.withFamily(defaultFontFamily)
    val h2 = h2.withFamily(defaultFontFamily)
    val subtitle1 = subtitle1.withFamily(defaultFontFamily)
    val subtitle2 = subtitle2.withFamily(defaultFontFamily)
    val body1 = body1.withFamily(defaultFontFamily)
    val body2 = body2.withFamily(defaultFontFamily)
    val button = button.withFamily(defaultFontFamily)
    val caption = caption.withFamily(defaultFontFamily)

    private fun TextStyle.withFamily(family: FontFamily) = if (fontFamily != null) this else copy(fontFamily = family)
}

private val LocalColors = staticCompositionLocalOf { lightColors() }
private val LocalTypography = staticCompositionLocalOf { Typography() }

object MaterialTheme {
    val colors: Colors
        @Composable get() = LocalColors.current

    val typography: Typography
        @Composable get() = LocalTypography.current
}

@Composable
fun MaterialTheme(
    colors: Colors = MaterialTheme.colors,
    typography: Typography = MaterialTheme.typography,
    content: @Composable () -> Unit,
) {
    val scheme = if (colors.isLight) {
        androidx.compose.material3.lightColorScheme(
            primary = colors.primary, onPrimary = colors.onPrimary, secondary = colors.secondary,
            onSecondary = colors.onSecondary, background = colors.background, onBackground = colors.onBackground,
            surface = colors.surface, onSurface = colors.onSurface, error = colors.error, onError = colors.onError,
        )
    } else {
        androidx.compose.material3.darkColorScheme(
            primary = colors.primary, onPrimary = colors.onPrimary, secondary = colors.secondary,
            onSecondary = colors.onSecondary, background = colors.background, onBackground = colors.onBackground,
            surface = colors.surface, onSurface = colors.onSurface, error = colors.error, onError = colors.onError,
        )
    }
    CompositionLocalProvider(LocalColors provides colors, LocalTypography provides typography) {
        androidx.compose.material3.MaterialTheme(colorScheme = scheme, content = content)
    }
}

@Composable
fun Text(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    style: TextStyle = MaterialTheme.typography.body1,
) {
    // An unset colour falls back to the theme's onSurface here, where Compose Material's Text and
    // Icon use the local content colour and alpha.
    val textColor = color.takeOrElse { style.color.takeOrElse { MaterialTheme.colors.onSurface } }
    BasicText(text, modifier, style.merge(TextStyle(color = textColor)))
}

@Composable
fun Icon(
    painter: Painter,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    tint: Color = MaterialTheme.colors.onSurface,
) = androidx.compose.material3.Icon(painter, contentDescription, modifier, tint)

@Composable
fun CircularProgressIndicator(modifier: Modifier = Modifier, color: Color = MaterialTheme.colors.primary) =
    androidx.compose.material3.CircularProgressIndicator(modifier, color)
