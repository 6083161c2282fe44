package app.jalvofen.ui;

/**
 * Single-method callback with no arguments and no return value.
 */
public interface LoadCallback {
   void onLoaded();
}
