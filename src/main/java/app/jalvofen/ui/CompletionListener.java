/*
 * Callback with one method, onComplete, that takes no arguments and returns nothing.
 */
package app.jalvofen.ui;

public interface CompletionListener {

    void onComplete();
}
