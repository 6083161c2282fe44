package app.pointer;

/**
 * One pointer of a PointerHistory: its raw id and whether it is pressed.
 */
public final class PointerState {

    public final long id;
    public final boolean pressed;

    public PointerState(long id, boolean pressed) {
        this.id = id;
        this.pressed = pressed;
    }
}
