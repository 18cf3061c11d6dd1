package app.util

/**
 * A sequence that caches its elements while they are iterated. The sequence from [buildSequence] is built lazily
 * on first use, and its single iterator fills the cache whenever an iterator needs an element that is not cached
 * yet, so every iterator of this sequence sees the same elements.
 *
 * @param buildSequence builds the underlying sequence, called at most once
 */
internal class BufferedSequence<T>(private val buildSequence: () -> Sequence<T>) : Sequence<T> {

    private inner class BufferedIterator : MutableIterator<T> {
        private var index: Int = 0
        override fun hasNext(): Boolean =
            index < cache.size || lazyIterator.value.hasNext()

        override fun next(): T {
            // Only an iterator at the end of the cache pulls from the source. For example, after
            // one iterator reads three elements, another replays those three from the cache.
            if (cache.size == index) {
                cache.add(lazyIterator.value.next())
            }
            return cache[index++]
        }

        override fun remove() {
            throw UnsupportedOperationException("Operation is not supported for read-only collection")
        }
    }

    private val cache: ArrayList<T> = ArrayList<T>()
    private val lazyIterator = lazy { buildSequence().iterator() }

    override fun iterator(): Iterator<T> = BufferedIterator()
}
