/*
 * Sorts an adapter's items by passing isEquivalentTo and matches to updateItems as its two
 * comparison callbacks.
 */
package app.common

import app.ui.holder.Matchable
import recycler.ItemsAdapter

fun ItemsAdapter.sortByComparators(
    data: List<Matchable>) {
    updateItems(data, ::compareForward, ::compareReverse)
}

private fun compareForward(t1: Matchable, t2: Matchable): Boolean{
    return t1.isEquivalentTo(t2)
}

private fun compareReverse(t1: Matchable, t2: Matchable): Boolean{
    return t1.matches(t2)
}
