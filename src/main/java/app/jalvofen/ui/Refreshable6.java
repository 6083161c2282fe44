package app.jalvofen.ui;

/**
 * Has a single abstract method, so a lambda can implement it.
 */
public interface Refreshable6 {
    void refresh();
}
