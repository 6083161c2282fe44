/*
 * Defines a read-only list view whose sublists read from the source list rather than copying it.
 * SubList maps each index onto the source by adding its offset. Nested subList calls add their
 * offsets together, so the view they return still reads from the original source.
 */
package util.collections

interface ListView<out E> : List<E> {

    class SubList<out E>(
        val source: ListView<E>,
        val offset: Int,
        end: Int
    ) : AbstractList<E>(), ListView<E> {

        override val size: Int = end - offset

        init {
            // Validates the requested range against the source list.
            source.size.let {
                checkRangeIndexes(offset, end, it)
            }
        }

        override fun get(index: Int): E {
            checkElementIndex(index, size)
            return source[offset + index]
        }

        override fun subList(fromIndex: Int, toIndex: Int): List<E> {
            checkRangeIndexes(fromIndex, toIndex, size)
            // For a view with offset 2, subList(1, 3) creates offset 3 and end 5 on the same
            // source, which covers source[3] and source[4].
            return SubList(source, offset + fromIndex, offset + toIndex)
        }
    }
}

// The index checks of the standard library's AbstractList, which keeps them internal.
private fun checkElementIndex(index: Int, size: Int) {
    if (index < 0 || index >= size) {
        throw IndexOutOfBoundsException("index: $index, size: $size")
    }
}

private fun checkRangeIndexes(fromIndex: Int, toIndex: Int, size: Int) {
    // An empty range, such as fromIndex == toIndex == size, passes both checks.
    if (fromIndex < 0 || toIndex > size) {
        throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
    }
    if (fromIndex > toIndex) {
        throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
    }
}
