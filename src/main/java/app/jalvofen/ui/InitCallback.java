/*
 * Callback with one no-argument method, onInit, that returns nothing.
 */
package app.jalvofen.ui;

public interface InitCallback {
   void onInit();
}
