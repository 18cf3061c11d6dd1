/*
 * Builds the AdacColors palette from Android colour resources and supplies a composition-local
 * default palette with Color.Unspecified in every slot. It also adds a few colour properties
 * derived from, or fixed beside, the palette.
 */
package app.theme

import android.content.Context
import androidx.compose.runtime.staticCompositionLocalOf
import app.di3.ColorResources
import androidx.compose.ui.graphics.Color


/**
 * Reads the same resource ids whatever isLight says. The flag is only stored, and later chooses
 * the light or dark Material palette in toMaterialColors.
 */
internal fun resolveAdacColors(context: Context, isLight: Boolean) = with(context) {
        AdacColors(
            background = resolveColor(ColorResources.adac_background_1),
            backgroundElevated = resolveColor(ColorResources.adac_background_1_elevated),
            brand = resolveColor(ColorResources.adac_yellow),
            darkOnBrand = resolveColor(ColorResources.adac_dark_on_brand),
            whiteOnBrand = resolveColor(ColorResources.adac_white_on_brand),
            primary = resolveColor(ColorResources.adac_high_emphasis),
            secondary = resolveColor(ColorResources.adac_medium_emphasis),
            tertiary = resolveColor(ColorResources.adac_low_emphasis),
            light = resolveColor(ColorResources.adac_light),
            veryLight = resolveColor(ColorResources.adac_very_light),
            green = resolveColor(ColorResources.adac_green),
            orange = resolveColor(ColorResources.adac_orange),
            red = resolveColor(ColorResources.adac_red),
            blue = resolveColor(ColorResources.m3_adac_blue),
            isLight = isLight
    )
    }

/**
 * Only code that reads this local outside a provider such as AppTheme sees this value: every
 * colour is Unspecified and isLight is true.
 */
internal val localAdacColors =
    staticCompositionLocalOf { with(Color) { AdacColors(Unspecified, Unspecified, Unspecified, Unspecified, Unspecified, Unspecified, Unspecified,Unspecified,Unspecified,Unspecified, Unspecified, Unspecified, Unspecified, Unspecified, true) } }

/**
 * Resolves against the context's current theme and wraps the packed ARGB int. An unknown id makes
 * getColor throw Resources.NotFoundException.
 */
internal fun Context.resolveColor(colorRes: Int) = Color(resources.getColor(colorRes, theme))

/**
 * Fixed dark grey that is not taken from the palette, so it is the same in light and dark mode.
 */
internal val AdacColors.defaultTextColor
    get() = Color.DarkGray

internal val AdacColors.disabledTextColor
    get() = Color.Black.copy(alpha = 0.5f)
internal val AdacColors.backgroundColor
    get() = background
