package sorting

/** A sort order the user picks from a list header, shown under its label. */
interface SortType {
    val labelRes: Int
}
