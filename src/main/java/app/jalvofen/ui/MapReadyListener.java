/*
 * Listener with a single no-argument onMapReady method, returning nothing.
 */
package app.jalvofen.ui;

public interface MapReadyListener {
   void onMapReady();
}
