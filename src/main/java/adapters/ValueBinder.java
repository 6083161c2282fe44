package adapters;

/**
 * Puts values into views.
 */
public interface ValueBinder {

    /**
     * Sets one value on the view it was made for.
     */
    interface Setter {
        void set(Object value);
    }
}
