/*
 * A single-method contract for anything that can be asked to reload.
 */
package app.jalvofen.ui;

public interface Reloadable {
    void reload();
}
