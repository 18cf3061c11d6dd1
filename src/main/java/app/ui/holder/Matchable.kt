/*
 * Both checks default to plain equality with the other object.
 */
package app.ui.holder

interface Matchable {
    fun matches(other: Matchable) : Boolean {
        return other == this
    }

    fun isEquivalentTo(other: Matchable) : Boolean {
        return other == this
    }
}
