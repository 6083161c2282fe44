package app.pool;

/**
 * Fixed-capacity LIFO pool: slots below pool_size hold objects and the slots above are null.
 */
public class ObjectPool<T> {

    public final Object[] pool;
    public int pool_size = 0;

    public ObjectPool(final int max_size) {
        if (max_size <= 0) {
            throw new IllegalArgumentException("The max pool size must be > 0");
        }
        this.pool = new Object[max_size];
    }

    @SuppressWarnings("unchecked")
    public T pop() {
        if (pool_size > 0) {
            final int lastIndex = pool_size - 1;

            final Object obj = pool[lastIndex];
            // Clears the slot so the pool drops its reference to the object it hands out.
            pool[lastIndex] = null;

            pool_size = lastIndex;

            return (T) obj;
        } else {
            // An empty pool gives null, so callers must create a fresh object.
            return null;
        }
    }

    public boolean push(final T obj) {
        int i = 0;
        boolean isInPool = false;

        // Identity (==) scan over pooled slots, so pushing the same instance twice throws.
        while (i < pool_size && !isInPool) {
            if (pool[i] == obj) {
                isInPool = true;
            } else {
                i++;
            }
        }

        if (isInPool) {
            throw new IllegalStateException("Already in the pool!");
        } else if (pool_size < pool.length) {
            pool[pool_size] = obj;
            pool_size++;

            return true;
        } else {
            // When the pool is full the object is not stored and false is returned.
            return false;
        }
    }

}
