/*
 * Fakes bold or italic on a platform Typeface when the matched font differs from the request and
 * the synthesis flags allow it; non-Typeface values, and cases that need nothing, come back
 * unchanged. Bold is added only when the request reaches FontWeight.boldWeight and the font's
 * weight is below it. Before API 28 a style constant goes to Typeface.create; from 28 on, the
 * helper gets an explicit weight and italic flag.
 */
package app.font

import android.graphics.Typeface
import android.os.Build

/**
 * A utility class to create bold and italic style to framework Typeface.
 */
internal object TypefaceSynthesizer {

    internal fun synthesizeTypeface(
        synthesis: Int,
        typeface: Any,
        font: Font,
        requestedWeight: FontWeight,
        fontStyle: FontStyle
    ): Any {
        if (typeface !is Typeface) {
            return typeface
        }

        val isBold = if (FontSynthesisFlags.isWeightAllowed(synthesis)) {
            font.weight != requestedWeight && requestedWeight >= FontWeight.boldWeight && font.weight < FontWeight.boldWeight
        } else {
            false
        }

        val isItalic =
            FontSynthesisFlags.isStyleAllowed(synthesis) && fontStyle != font.style

        if (!isItalic && !isBold) {
            return typeface
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            // Before P, italic can only be added and not removed, so an italic font requested as
            // Normal gets no ITALIC flag.
            val finalItalic = isItalic && fontStyle == FontStyle.Italic
            val style = when {
                isBold && finalItalic -> Typeface.BOLD_ITALIC
                isBold -> Typeface.BOLD
                finalItalic -> Typeface.ITALIC
                else -> Typeface.NORMAL
            }

            return Typeface.create(typeface, style)
        }

        // On P+, the weight and the italic flag are passed explicitly.
        return Api28TypefaceHelper.createTypeface(
            fontFamilyTypeface = typeface,
            weight = if (isBold) requestedWeight.weight else font.weight.weight,
            italic = if (!isItalic) {
                font.style == FontStyle.Italic
            } else {
                fontStyle == FontStyle.Italic
            }
        )
    }
}
