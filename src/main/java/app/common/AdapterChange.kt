package app.common

/**
 * The kinds of change a RecyclerView adapter reports to its observers.
 */
sealed class AdapterChange {
    object ItemsChanged : AdapterChange()
    object ItemsInserted : AdapterChange()
    object ItemsMoved : AdapterChange()
    object ItemsRemoved : AdapterChange()
}
