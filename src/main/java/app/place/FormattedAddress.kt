package app.place

/**
 * A place's address for a list row: a title, an icon, a category (POIs) and an address line.
 */
data class FormattedAddress @JvmOverloads constructor(
    val primaryEntry: String?,
    val icon: Int? = null,
    val secondaryEntry: String? = null,
    val tertiaryEntry: String? = null,
) {
    val title: String? get() = primaryEntry
    val category: String? get() = secondaryEntry
    val subtitle: String? get() = tertiaryEntry
}
