package app.jalvofen.ui;

/**
 * Single-method callback with no arguments, run when it is signalled.
 */
public interface ActivityCallback {
   void onAttachReady();
}
