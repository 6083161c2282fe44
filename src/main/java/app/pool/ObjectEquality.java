/*
 * Static wrappers over java.util.Objects: equality that tolerates null, and Objects.hash over the
 * varargs keys.
 */
package app.pool;

import java.util.Objects;

public final class ObjectEquality {

    public static boolean equals(final Object obj, final Object that) {
        return Objects.equals(obj, that);
    }

    public static int hash(final Object... keys) {
        return Objects.hash(keys);
    }

}
