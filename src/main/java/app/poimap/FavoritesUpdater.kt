package app.poimap

/**
 * Caches one step of a POI list pipeline: the input value it was last applied with and the list it
 * gave, so the step is recomputed only when its input changes.
 */
class FavoritesUpdater<V, T>(private val update: (V, List<T>) -> List<T>) {
    var cachedValue: V? = null
        private set
    var value: List<T>? = null
        private set

    fun apply(newValue: V, items: List<T>): List<T> =
        update(newValue, items).also {
            cachedValue = newValue
            value = it
        }

    fun clear() {
        cachedValue = null
        value = null
    }
}
