/*
 * Defines two sort orders for location lists, each with a key and a label resource; sort applies
 * the private comparator matching the order.
 */
package app.addresses

import app.di3.StringResources
import app.location.LocationItem
import sorting.SortType

enum class AddressSortOrder(
    val key: String,
    override val labelRes: Int
) : SortType {

    ALPHABETICAL("addresses_alphabetical", StringResources.sorting_alphabetical),
    DISTANCE("addresses_distance", StringResources.sorting_distance);

    fun <T : LocationItem> sort(list: List<T>): List<T> {
        val comparator = when (this) {
            ALPHABETICAL -> AlphabeticalComparator
            DISTANCE -> DistanceComparator
        }
        // sortedWith returns a new list and is stable, so items that compare equal keep their
        // input order.
        return list.sortedWith(comparator)
    }

    private object AlphabeticalComparator : Comparator<LocationItem> {
        override fun compare(o1: LocationItem, o2: LocationItem): Int {
            // A custom name takes precedence over the name, and lowercasing makes the order ignore
            // case.
            val name1 = o1.customName?.lowercase() ?: o1.name?.lowercase()
            val name2 = o2.customName?.lowercase() ?: o2.name?.lowercase()
            return compareValues(name1, name2)
        }

    }

    private object DistanceComparator : Comparator<LocationItem> {
        override fun compare(o1: LocationItem, o2: LocationItem): Int {
            // compareValues puts null before any value, so items without a distance (or name) come
            // first: 5.0, null, 2.0 sorts to null, 2.0, 5.0.
            return compareValues(o1.distanceInfo?.linearDistance, o2.distanceInfo?.linearDistance)
        }

    }
}
