package app.jalvofen.ui;

/**
 * Single-method callback. What gets refreshed is up to the implementer.
 */
public interface Refreshable {
    void refresh();
}
