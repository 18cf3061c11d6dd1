/*
 * Defines the app's named text styles as an AdacTypography value and derives them from an
 * AdacColors palette through one shared style builder. It then maps a subset of them onto
 * Material's Typography. Each style fixes a size, weight and family, plus a colour taken from the
 * palette, so a different palette gives a different typography. A composition local carries a
 * default typography built from an all-Unspecified palette, for readers outside a provider.
 * equals, hashCode and toString all cover the same 26 styles in declaration order.
 */
package app.theme

import androidx.compose.material.Typography
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * Plain holder of 26 TextStyles. The hand-written equals and hashCode give it value equality, so
 * two typographies built from equal palettes compare equal.
 */
internal class AdacTypography(
    val headline: TextStyle,
    val titleSans: TextStyle,
    val titleSlab: TextStyle,
    val subtitle1Primary: TextStyle,
    val subtitle1Secondary: TextStyle,
    val subtitle1Tertiary: TextStyle,
    val subtitle2Primary: TextStyle,
    val subtitle2Secondary: TextStyle,
    val body1PrimaryBold: TextStyle,
    val body1Primary: TextStyle,
    val body1Secondary: TextStyle,
    val body2PrimaryBold: TextStyle,
    val body2Primary: TextStyle,
    val body2Secondary: TextStyle,
    val body2Green: TextStyle,
    val body2Orange: TextStyle,
    val body2Red: TextStyle,
    val captionPrimary: TextStyle,
    val captionPrimaryBold: TextStyle,
    val captionSecondary: TextStyle,
    val captionTertiary: TextStyle,
    val captionGreen: TextStyle,
    val captionRed: TextStyle,
    val buttonPrimary: TextStyle,
    val buttonSecondary: TextStyle,
    val buttonTertiary: TextStyle,
) {

    /**
     * Fills only eight Material slots: h1, h2, subtitle1, subtitle2, body1, body2, button and
     * caption. subtitle2, body2 and caption take the secondary-colour variants, and slots left out
     * keep Material's defaults. style() always sets a family, so the default family can only
     * affect those left-out slots. The mapped styles already carry palette colours, so Material
     * text in these slots shows them unless the caller passes its own colour.
     */
    fun toMaterialTypography() = Typography(
            defaultFontFamily = appFontFamily,
            h1 = headline,
            h2 = titleSans,
            subtitle1 = subtitle1Primary,
            subtitle2 = subtitle2Secondary,
            body1 = body1Primary,
            body2 = body2Secondary,
            button = buttonPrimary,
            caption = captionSecondary,
    )

    /**
     * Checks identity first, then type, then compares field by field in declaration order. It
     * returns false at the first differing style; TextStyle equality includes colour, size, weight
     * and family.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The class is not open, so this check accepts only AdacTypography itself.
        if (other !is AdacTypography) return false

        // A style added to the class must be added here and in hashCode. A style used in hashCode
        // but not compared here would let equal objects hash differently.
        if (headline != other.headline) return false
        if (titleSans != other.titleSans) return false
        if (titleSlab != other.titleSlab) return false
        if (subtitle1Primary != other.subtitle1Primary) return false
        if (subtitle1Secondary != other.subtitle1Secondary) return false
        if (subtitle1Tertiary != other.subtitle1Tertiary) return false
        if (subtitle2Primary != other.subtitle2Primary) return false
        if (subtitle2Secondary != other.subtitle2Secondary) return false
        if (body1PrimaryBold != other.body1PrimaryBold) return false
        if (body1Primary != other.body1Primary) return false
        if (body1Secondary != other.body1Secondary) return false
        if (body2PrimaryBold != other.body2PrimaryBold) return false
        if (body2Primary != other.body2Primary) return false
        if (body2Secondary != other.body2Secondary) return false
        if (body2Green != other.body2Green) return false
        if (body2Orange != other.body2Orange) return false
        if (body2Red != other.body2Red) return false
        if (captionPrimary != other.captionPrimary) return false
        if (captionPrimaryBold != other.captionPrimaryBold) return false
        if (captionSecondary != other.captionSecondary) return false
        if (captionTertiary != other.captionTertiary) return false
        if (captionGreen != other.captionGreen) return false
        if (captionRed != other.captionRed) return false
        if (buttonPrimary != other.buttonPrimary) return false
        if (buttonSecondary != other.buttonSecondary) return false
        if (buttonTertiary != other.buttonTertiary) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the same 26 styles with a multiplier of 31. With just two styles hashing 1 and 2,
        // the result would be 31 * 1 + 2 = 33; swapped, it would be 31 * 2 + 1 = 63, so order
        // matters. Int overflow wraps around silently.
        var result = headline.hashCode()
        result = 31 * result + titleSans.hashCode()
        result = 31 * result + titleSlab.hashCode()
        result = 31 * result + subtitle1Primary.hashCode()
        result = 31 * result + subtitle1Secondary.hashCode()
        result = 31 * result + subtitle1Tertiary.hashCode()
        result = 31 * result + subtitle2Primary.hashCode()
        result = 31 * result + subtitle2Secondary.hashCode()
        result = 31 * result + body1PrimaryBold.hashCode()
        result = 31 * result + body1Primary.hashCode()
        result = 31 * result + body1Secondary.hashCode()
        result = 31 * result + body2PrimaryBold.hashCode()
        result = 31 * result + body2Primary.hashCode()
        result = 31 * result + body2Secondary.hashCode()
        result = 31 * result + body2Green.hashCode()
        result = 31 * result + body2Orange.hashCode()
        result = 31 * result + body2Red.hashCode()
        result = 31 * result + captionPrimary.hashCode()
        result = 31 * result + captionPrimaryBold.hashCode()
        result = 31 * result + captionSecondary.hashCode()
        result = 31 * result + captionTertiary.hashCode()
        result = 31 * result + captionGreen.hashCode()
        result = 31 * result + captionRed.hashCode()
        result = 31 * result + buttonPrimary.hashCode()
        result = 31 * result + buttonSecondary.hashCode()
        result = 31 * result + buttonTertiary.hashCode()
        return result
    }

    override fun toString(): String {
        // Prints every style by name in declaration order, each through its TextStyle's own
        // toString, so the output is long.
        return "AdacTypography(" +
                "headline=$headline, " +
                "titleSans=$titleSans, " +
                "titleSlab=$titleSlab, " +
                "subtitle1Primary=$subtitle1Primary, " +
                "subtitle1Secondary=$subtitle1Secondary, " +
                "subtitle1Tertiary=$subtitle1Tertiary, " +
                "subtitle2Primary=$subtitle2Primary, " +
                "subtitle2Secondary=$subtitle2Secondary, " +
                "body1PrimaryBold=$body1PrimaryBold, " +
                "body1Primary=$body1Primary, " +
                "body1Secondary=$body1Secondary, " +
                "body2PrimaryBold=$body2PrimaryBold, " +
                "body2Primary=$body2Primary, " +
                "body2Secondary=$body2Secondary, " +
                "body2Green=$body2Green, " +
                "body2Orange=$body2Orange, " +
                "body2Red=$body2Red, " +
                "captionPrimary=$captionPrimary, " +
                "captionPrimaryBold=$captionPrimaryBold, " +
                "captionSecondary=$captionSecondary, " +
                "captionTertiary=$captionTertiary, " +
                "captionGreen=$captionGreen, " +
                "captionRed=$captionRed, " +
                "buttonPrimary=$buttonPrimary, " +
                "buttonSecondary=$buttonSecondary, " +
                "buttonTertiary=$buttonTertiary)"
    }
}

/** The app's sans family (the platform's; no font files ship here). */
internal val appFontFamily = FontFamily.SansSerif

/**
 * Default for readers outside AppTheme. It is derived from a palette whose colours are all
 * Unspecified, so sizes, weights and families are real but every style's colour is unspecified.
 */
internal val localAdacTypography = staticCompositionLocalOf { AdacColors(Color.Unspecified, Color.Unspecified, Color.Unspecified,
    Color.Unspecified, Color.Unspecified, Color.Unspecified, Color.Unspecified, Color.Unspecified, Color.Unspecified,
    Color.Unspecified, Color.Unspecified, Color.Unspecified, Color.Unspecified, Color.Unspecified, true).adacTypography }

/**
 * Builds a TextStyle from size and colour, with weight defaulting to Normal and family to
 * appFontFamily. Only titleSlab passes another family, FontFamily.Serif.
 */
private fun style(size: TextUnit, color: Color, weight: FontWeight = FontWeight.Normal, family: FontFamily = appFontFamily) =
    TextStyle(color = color, fontSize = size, fontWeight = weight, fontFamily = family)

/** The named text styles in this palette's colours: each style's name ends with the colour it takes. */
internal val AdacColors.adacTypography: AdacTypography
    get() = AdacTypography(
        headline = style(24.sp, primary, FontWeight.Bold),
        titleSans = style(20.sp, primary, FontWeight.Bold),
        titleSlab = style(20.sp, primary, FontWeight.Bold, FontFamily.Serif),
        subtitle1Primary = style(16.sp, primary, FontWeight.Medium),
        subtitle1Secondary = style(16.sp, secondary, FontWeight.Medium),
        subtitle1Tertiary = style(16.sp, tertiary, FontWeight.Medium),
        subtitle2Primary = style(14.sp, primary, FontWeight.Medium),
        subtitle2Secondary = style(14.sp, secondary, FontWeight.Medium),
        body1PrimaryBold = style(16.sp, primary, FontWeight.Bold),
        body1Primary = style(16.sp, primary),
        body1Secondary = style(16.sp, secondary),
        body2PrimaryBold = style(14.sp, primary, FontWeight.Bold),
        body2Primary = style(14.sp, primary),
        body2Secondary = style(14.sp, secondary),
        body2Green = style(14.sp, green),
        body2Orange = style(14.sp, orange),
        body2Red = style(14.sp, red),
        captionPrimary = style(12.sp, primary),
        captionPrimaryBold = style(12.sp, primary, FontWeight.Bold),
        captionSecondary = style(12.sp, secondary),
        captionTertiary = style(12.sp, tertiary),
        captionGreen = style(12.sp, green),
        captionRed = style(12.sp, red),
        buttonPrimary = style(14.sp, darkOnBrand, FontWeight.Bold),
        buttonSecondary = style(14.sp, primary, FontWeight.Bold),
        buttonTertiary = style(14.sp, secondary, FontWeight.Bold),
    )
