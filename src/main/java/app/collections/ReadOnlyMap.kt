/*
 * Base for read-only maps that builds containsValue, equality, hashing, emptiness and text form
 * from the subclass's entries, size, get and containsKey.
 */
package app.collections

abstract class ReadOnlyMap<K, V> : Map<K, V> {
    override fun containsValue(value: V): Boolean = entries.any { it.value == value }
    override fun equals(other: Any?): Boolean {
        if (other === this)
            return true

        if (other !is Map<*, *>)
            return false

        if (size != other.size)
            return false

        // A null value matches only when the key really exists, because get also returns null for
        // absent keys.
        return other.entries.all { get(it.key) == it.value && (get(it.key) != null || containsKey(it.key)) }
    }
    override fun isEmpty(): Boolean = size == 0
    override fun hashCode(): Int = entries.hashCode()
    /**
     * A key or value that is this map prints as a marker instead of recursing forever.
     */
    override fun toString(): String = entries.joinToString(", ", "{", "}") {
        (if (it.key === this) "(this Map)" else it.key.toString()) + "=" +
                if (it.value === this) "(this Map)" else it.value.toString() }
}
