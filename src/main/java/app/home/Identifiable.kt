/*
 * Types that implement this interface expose a read-only integer id property.
 */
package app.home

interface Identifiable {
    val id: Int
}
