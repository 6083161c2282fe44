package app.lazy;

/**
 * Gives the current value of a holder.
 */
public interface ValueProvider {
    int current();
}
