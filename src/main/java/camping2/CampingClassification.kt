/*
 * Maps a numeric camping rating to a classification through half-open ranges, and fromValue
 * returns the first entry whose range holds the value, or null.
 */
package camping2

import app.resources.StringResources
import ui.text.TextHolder
import ui.text.resText

enum class CampingClassification(
    private val price: Double,
    private val maxPrice: Double?,
    val label: TextHolder,
) {
    AdacTipp(4.0, 5.0, resText(StringResources.camping_adacClassification_tipp)),
    AdacSuperplatz(5.0, null, resText(StringResources.camping_adacClassification_superplatz)),
    ;

    fun matches(value: Double): Boolean {
        // The lower bound is inclusive and the upper bound exclusive: 4.9 is AdacTipp, 5.0 is
        // AdacSuperplatz and 3.9 matches nothing.
        return value >= price && (maxPrice == null || value < maxPrice)
    }

    companion object {
        fun fromValue(value: Double?): CampingClassification? {
            return value?.let { values().find { it.matches(value) } }
        }
    }
}
