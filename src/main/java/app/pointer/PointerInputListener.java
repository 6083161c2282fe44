/*
 * Receives a PointerInputDefaults object through a single dispatch call.
 */
package app.pointer;

public interface PointerInputListener {
    void dispatch(PointerInputDefaults defaults);
}
