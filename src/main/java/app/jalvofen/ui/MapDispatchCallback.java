/*
 * Routes a map-ready event by kind: kind 0 passes the map to OfficesMapFragment.applyMapStyle, and
 * any other kind clears the map and recentres it through the MapMarkersCallback's fragment.
 */
package app.jalvofen.ui;

import android.os.RemoteException;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;


/**
 * When kind is 0, the target must be an OfficesMapFragment. Any other kind means a MapMarkersCallback.
 */
public final class MapDispatchCallback implements OnMapReadyCallback {

  public final int kind;
  public final Object target;

  public MapDispatchCallback(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void onMapReady(GoogleMap map) {
    int k = kind;
    Object object = target;
    switch (k) {
      case 0: {
        OfficesMapFragment.applyMapStyle((OfficesMapFragment) object, map);
        return;
      }
      default: {
        MapMarkersCallback callback = (MapMarkersCallback) object;
        // Clears all markers and shapes before moving to the current location.
        map.clear();
        callback.mapFragment.moveToCurrentLocation(map);
        return;
      }
    }
  }
}
