/*
 * Wraps an iterator so each element comes paired with its zero-based position, which advances once
 * per next call.
 */
package app.collections

class IndexedIterator<out T>(private val iterator: Iterator<T>) : Iterator<IndexedValue<T>> {
    private var index = 0
    override fun hasNext(): Boolean = iterator.hasNext()
    override fun next(): IndexedValue<T> {
        val currentIndex = index++
        if (currentIndex < 0) throw ArithmeticException("Index overflow has happened.")
        return IndexedValue(currentIndex, iterator.next())
    }
}
