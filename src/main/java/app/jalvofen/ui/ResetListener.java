/*
 * Single-method callback with no arguments and no result; each implementer decides what reset
 * does.
 */
package app.jalvofen.ui;

public interface ResetListener {
    void reset();
}
