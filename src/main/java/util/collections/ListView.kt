package util.collections

import androidx.activity.q_2
import app.collections.b_2

interface ListView<out E> : List<E> {

    class SubList<out E>(
        val source: ListView<E>,
        val offset: Int,
        end: Int
    ) : b_2<E>(), ListView<E> {

        /**
         * The size is fixed when the sublist is created.
         */
        override val size: Int = end - offset

        init {
            // Validates the requested range against the source list.
            source.size.let {
                q_2.l(offset, end, it)
            }
        }

        override fun get(index: Int): E {
            q_2.h(index, size)
            return source[offset + index]
        }

        override fun subList(fromIndex: Int, toIndex: Int): List<E> {
            q_2.l(fromIndex, toIndex, size)
            // Offsets stay relative to the source list, so nested sublists read it directly.
            return SubList(source, offset + fromIndex, offset + toIndex)
        }
    }
}
