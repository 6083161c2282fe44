/*
 * Callback contract with one no-argument hook, onConfirm, for confirmation events.
 */
package app.jalvofen.ui;

public interface ActionListener {
    public void onConfirm();
}
