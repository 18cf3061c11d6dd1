/*
 * Picks, from a list of fonts, those whose weight and style best fit a request. Exact matches win
 * outright. Otherwise the candidates are narrowed to the requested style, or to all fonts if none
 * has it, and one weight is chosen by rules that depend on where the requested weight falls
 * relative to FontWeight.Normal and FontWeight.Medium. All fonts that share the chosen weight are
 * returned, and an empty input gives an empty list.
 */
package app.font

/**
 * An object that does font matching.
 */
internal class FontMatcher {

    internal fun matchFonts(
        fontList: List<Font>,
        fontWeight: FontWeight,
        style: FontStyle
    ): List<Font> {

        // 1st pass: exact match
        val exact = fontList.mapNotNull { item ->
            item.takeIf { it.weight == fontWeight && it.style == style }
        }
        if (exact.isNotEmpty()) {
            return exact
        }

        // 2nd pass: match on style
        val styleMatch: List<Font> = fontList.mapNotNull { item ->
            item.takeIf { it.style == style }
        }.ifEmpty {
            // Falling back to every font means that later passes can meet a font with exactly the
            // requested weight but a different style.
            fontList
        }
        var bestWeight: FontWeight? = null

        // Light requests take the heaviest weight below the request, or else the lightest weight
        // above it; for example, a request of 200, below Normal, with weights 100, 300 and 500
        // picks 100. return@forEach only ends the current item, and an exact weight stays chosen
        // because no later item can beat it.
        if (fontWeight < FontWeight.Normal) {
            var above: FontWeight? = null
            styleMatch.forEach { item ->
                val weightValue: FontWeight = item.weight
                if (weightValue < fontWeight) {
                    if (bestWeight == null || (bestWeight!! < weightValue)) {
                        bestWeight = weightValue
                    }
                } else if (weightValue <= fontWeight) {
                    above = weightValue
                    bestWeight = above
                    return@forEach
                } else if (above == null || weightValue < above!!) {
                    above = weightValue
                }
            }
            if (bestWeight == null) {
                bestWeight = above
            }
            return styleMatch.mapNotNull { item ->
                item.takeIf { it.weight == bestWeight }
            }
        }

        // Heavy requests take the lightest weight at or above the request, or else the heaviest
        // weight below it; for example, a request of 700, above Medium, with weights 500, 800 and
        // 900 picks 800.
        if (fontWeight > FontWeight.Medium) {
            var below: FontWeight? = null
            styleMatch.forEach { item ->
                val weightValue: FontWeight = item.weight
                if (weightValue < fontWeight) {
                    if (below == null || (below!! < weightValue)) {
                        below = weightValue
                    }
                } else if (weightValue <= fontWeight) {
                    below = weightValue
                    bestWeight = below
                    return@forEach
                } else if (bestWeight == null || weightValue < bestWeight!!) {
                    bestWeight = weightValue
                }
            }
            if (bestWeight == null) {
                bestWeight = below
            }
            return styleMatch.mapNotNull { item ->
                item.takeIf { it.weight == bestWeight }
            }
        }

        // 3rd pass: Match on light weights and medium weight.
        var belowAboveMedium: FontWeight? = null
        // Requests from Normal to Medium look only at weights up to Medium and prefer the nearest
        // weight at or above the request, then the nearest weight below it.
        var aboveMedium: FontWeight? = null
        styleMatch.forEach { item ->
            val weightValue: FontWeight = item.weight
            if (weightValue <= FontWeight.Medium) {
                if (weightValue < fontWeight) {
                    if (belowAboveMedium == null ||
                        (belowAboveMedium!! < weightValue)
                    ) {
                        belowAboveMedium = weightValue
                    }
                } else if (weightValue <= fontWeight) {
                    aboveMedium = weightValue
                    belowAboveMedium = aboveMedium
                    return@forEach
                } else if (aboveMedium == null || weightValue < aboveMedium!!) {
                    aboveMedium = weightValue
                }
            }
        }
        if (aboveMedium == null) {
            aboveMedium = belowAboveMedium
        }
        val matchingFonts: MutableList<Font> = styleMatch.mapNotNull { item ->
            item.takeIf { it.weight == aboveMedium }
        }.toMutableList()

        // 4th pass: Then match on heavyweight.
        if (matchingFonts.isEmpty()) {
            // The list is empty only when no candidate is at or below Medium. Because the request
            // is itself at most Medium, every candidate is then heavier and aboveMedium starts as
            // null, so this pass picks the lightest of them.
            bestWeight = null

            styleMatch.forEach { item ->
                val weightValue: FontWeight = item.weight
                if (weightValue >= FontWeight.Medium) {
                    if (weightValue < fontWeight) {
                        if (bestWeight == null ||
                            (bestWeight!! < weightValue)
                        ) {
                            bestWeight = weightValue
                        }
                    } else if (weightValue <= fontWeight) {
                        bestWeight = weightValue
                        aboveMedium = bestWeight
                        return@forEach
                    } else if (aboveMedium == null || weightValue < aboveMedium!!) {
                        aboveMedium = weightValue
                    }
                }
            }
            if (aboveMedium == null) {
                aboveMedium = bestWeight
            }
            styleMatch.mapNotNull { obj ->
                obj.takeIf { it.weight == aboveMedium }
            }.forEach { itemAdded ->
                matchingFonts.add(itemAdded)
            }
        }
        return matchingFonts
    }

}
