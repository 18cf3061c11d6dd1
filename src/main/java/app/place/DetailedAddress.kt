package app.place

/**
 * A place's full address for a detail sheet: a title, an icon, a category and the address lines.
 */
data class DetailedAddress @JvmOverloads constructor(
    val primaryEntry: String?,
    val icon: Int? = null,
    val secondaryEntry: String? = null,
    val lines: List<String> = emptyList(),
) {
    val title: String? get() = primaryEntry

    /** The address lines, one a line; null when there are none. */
    val addressLine: String? get() = lines.takeIf { it.isNotEmpty() }?.joinToString("\n")
}
