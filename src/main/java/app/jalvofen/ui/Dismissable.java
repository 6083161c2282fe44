package app.jalvofen.ui;

/**
 * Single-method callback. What dismiss closes is up to the implementer.
 */
public interface Dismissable {
    void dismiss();
}
