package app.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors

/**
 * This class maps visual properties to branded colors. This represents a color theme for the
 * Material Design standard theme.
 *
 * @param brand The main brand color.
 * @param darkOnBrand Foreground color to indicate that an element stands on top of the brand color.
 * @param whiteOnBrand Foreground color to indicate that an element stands on top of the brand color.
 * @param primary Color to indicate emphazised content.
 * @param secondary Color to indicate standard content (but less emphazised than [primary])
 * @param tertiary Color to indicate low emphazised content.
 * @param light Background color for highlighted (emphazised) containers.
 * @param veryLight Background color for non-highlighted containers.
 * @param green Green color.
 * @param orange Orange color.
 * @param red Red color.
 */
class AdacColors(
        val background: Color,
        val backgroundElevated: Color,
        val brand: Color,
        val darkOnBrand: Color,
        val whiteOnBrand: Color,
        val primary: Color,
        val secondary: Color,
        val tertiary: Color,
        val light: Color,
        val veryLight: Color,
        val green: Color,
        val orange: Color,
        val red: Color,
        val blue: Color,
        val isLight: Boolean,
) {

    /**
     * Both branches fill the same Material slots; only onPrimary differs, darkOnBrand when isLight
     * and whiteOnBrand otherwise. Material primary is brand, not this class's primary. primary,
     * tertiary, green, orange, red and blue are not mapped and are available only through this
     * class.
     */
    fun toMaterialColors() = if (isLight) lightColors(
            primary = brand,
            secondary = veryLight,
            secondaryVariant = light,
            background = background,
            surface = backgroundElevated,
            onPrimary = darkOnBrand,
            onBackground = secondary,
            onSurface = secondary,
    ) else darkColors(
            primary = brand,
            secondary = veryLight,
            secondaryVariant = light,
            background = background,
            surface = backgroundElevated,
            onPrimary = whiteOnBrand,
            onBackground = secondary,
            onSurface = secondary,
    )

    /**
     * Compares all fifteen properties, including isLight. A new instance is built each time the
     * theme recomposes, so value equality is what lets two identical palettes count as equal. Keep
     * hashCode and toString in step when adding a property.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdacColors) return false

        if (background != other.background) return false
        if (backgroundElevated != other.backgroundElevated) return false
        if (brand != other.brand) return false
        if (darkOnBrand != other.darkOnBrand) return false
        if (whiteOnBrand != other.whiteOnBrand) return false
        if (primary != other.primary) return false
        if (secondary != other.secondary) return false
        if (tertiary != other.tertiary) return false
        if (light != other.light) return false
        if (veryLight != other.veryLight) return false
        if (green != other.green) return false
        if (orange != other.orange) return false
        if (red != other.red) return false
        if (blue != other.blue) return false
        if (isLight != other.isLight) return false

        return true
    }

    /**
     * Folds each hash with the multiplier 31 in the same order as equals; Int overflow wraps
     * silently. With only two fields a and b this would be 31 * a.hashCode() + b.hashCode().
     */
    override fun hashCode(): Int {
        var result = background.hashCode()
        result = 31 * result + backgroundElevated.hashCode()
        result = 31 * result + brand.hashCode()
        result = 31 * result + darkOnBrand.hashCode()
        result = 31 * result + whiteOnBrand.hashCode()
        result = 31 * result + primary.hashCode()
        result = 31 * result + secondary.hashCode()
        result = 31 * result + tertiary.hashCode()
        result = 31 * result + light.hashCode()
        result = 31 * result + veryLight.hashCode()
        result = 31 * result + green.hashCode()
        result = 31 * result + orange.hashCode()
        result = 31 * result + red.hashCode()
        result = 31 * result + blue.hashCode()
        result = 31 * result + isLight.hashCode()
        return result
    }

    /**
     * Lists every property so palettes differing in any slot print differently.
     */
    override fun toString(): String {
        return "AdacColors(" +
                "background=$background, " +
                "backgroundElevated=$backgroundElevated, " +
                "brand=$brand, " +
                "darkOnBrand=$darkOnBrand, " +
                "whiteOnBrand=$whiteOnBrand, " +
                "primary=$primary, " +
                "secondary=$secondary, " +
                "tertiary=$tertiary, " +
                "light=$light, " +
                "veryLight=$veryLight, " +
                "green=$green, " +
                "orange=$orange, " +
                "red=$red, " +
                "blue=$blue, " +
                "isLight=$isLight)"
    }
}
