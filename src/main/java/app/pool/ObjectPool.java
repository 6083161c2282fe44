/*
 * Stack-like pool: pop returns the most recently pushed object, or null when empty. push throws
 * when the same object is already pooled and returns false when the pool is full.
 */
package app.pool;

/**
 * Fixed-capacity LIFO pool: slots below poolSize hold objects and the slots above are null.
 */
public class ObjectPool<T> {

    public final Object[] pool;
    public int poolSize = 0;

    public ObjectPool(final int maxPoolSize) {
        if (maxPoolSize <= 0) {
            throw new IllegalArgumentException("The max pool size must be > 0");
        }
        this.pool = new Object[maxPoolSize];
    }

    @SuppressWarnings("unchecked")
    public T pop() {
        if (poolSize > 0) {
            final int lastIndex = poolSize - 1;

            final Object obj = pool[lastIndex];
            // Clearing the slot keeps slots at or above poolSize null and drops the pool's
            // reference to the object.
            pool[lastIndex] = null;

            poolSize = lastIndex;

            return (T) obj;
        } else {
            return null;
        }
    }

    public boolean push(final T obj) {
        int i = 0;
        boolean isInPool = false;

        // A linear scan with ==, so only the identical object counts as a duplicate; an equal but
        // distinct object can still be pooled.
        while (i < poolSize && !isInPool) {
            if (pool[i] == obj) {
                isInPool = true;
            } else {
                i++;
            }
        }

        if (isInPool) {
            throw new IllegalStateException("Already in the pool!");
        } else if (poolSize < pool.length) {
            pool[poolSize] = obj;
            poolSize++;

            return true;
        } else {
            return false;
        }
    }

}
