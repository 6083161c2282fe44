package app.lazy;

/**
 * The value a LazyValueHolder keeps in its state.
 */
public final class Item {
    public final int value;

    public Item(int value) {
        this.value = value;
    }
}
