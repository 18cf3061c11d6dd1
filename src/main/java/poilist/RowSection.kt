/*
 * Holds a section's name text together with its rows, which are typed only as List<*>.
 */
package poilist

import ui.text.TextHolder

data class RowSection(
    val sectionName: TextHolder,
    val rows: List<*>,
)
