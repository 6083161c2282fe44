/*
 * Wraps a long pointer id with value-based equality, so two instances holding the same value are
 * equal and hash alike.
 */
package app.pointer;

public final class PointerId {
    public final long value;

    public PointerId(long value) {
        this.value = value;
    }

    /**
     * Compares raw id values without wrapping them in PointerId.
     */
    public static final boolean sameId(long first, long second) {
        return first == second;
    }

    public static String describe(long value) {
        return "PointerId(value=" + value + ")";
    }

    @Override
    public final int hashCode() {
        long value = this.value;
        // Folds the high 32 bits into the low 32 by XOR, like Long.hashCode, so equal values
        // always hash equally.
        return (int)(value ^ value >>> 32);
    }

    @Override
    public final String toString() {
        return describe(this.value);
    }

    @Override
    public final boolean equals(Object other) {
        boolean equal;
        if (other instanceof PointerId) {
            long value = this.value;
            if (value == ((PointerId)other).value) {
                equal = true;
                return equal;
            }
        }

        equal = false;
        return equal;
    }
}
