package app.poimap

/**
 * One step of a POI list pass (marking favorites, distances, a filter, a sort): it keeps the value it
 * was last applied with and the list it made, so that a pass with an unchanged value can reuse it.
 */
class FavoritesUpdater<T, I>(private val update: (T, List<I>) -> List<I>) {
    var cachedValue: T? = null
        private set

    var value: List<I>? = null
        private set

    fun apply(newValue: T, items: List<I>): List<I> =
        update(newValue, items).also {
            cachedValue = newValue
            value = it
        }

    fun clear() {
        cachedValue = null
        value = null
    }
}
