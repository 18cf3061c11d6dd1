package comparison

import hostapp.Version

/**
 *  Custom comparator for the Version class
 */
internal class ItemComparator(): Comparator<Version> {
    /**
     * Ordering is exactly that of Version.compareTo called on the left operand.
     */
    override public fun compare(left: Version, right: Version): Int {
        return left.compareTo(right)
    }
}
