/*
 * Single-method callback with no arguments and no result; each implementer decides what refresh
 * does.
 */
package app.jalvofen.ui;

public interface RefreshListener {
    void refresh();
}
