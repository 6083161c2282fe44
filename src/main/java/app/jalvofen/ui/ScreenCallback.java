package app.jalvofen.ui;

/**
 * Single-method callback with no arguments and no return value.
 */
public interface ScreenCallback {
   void onScreenReady();
}
