package app.jalvofen.ui;

import android.os.RemoteException;

import com.cydeto.jalvofen.fragments.MapFragment;

/**
 * When kind is 0, the target must be a MapFragment2. Any other kind means a MapMarkersCallback.
 */
public final class MapDispatchCallbackAlt implements t7.d_2 {

  public final int kind;
  public final Object target;

  public MapDispatchCallbackAlt(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void a(t7.b_2 map) {
    int k = kind;
    Object object = target;
    switch (k) {
      case 0: {
        MapFragment2.notifyMapReady((MapFragment2) object, map);
        return;
      }
      default: {
        MapMarkersCallback callback = (MapMarkersCallback) object;
        try {
          map.a.clear();
        } catch (RemoteException e) {
          // The checked RemoteException is rethrown wrapped in v7.c_2.
          throw new v7.c_2(e);
        }
        int i = MapFragment.defaultFlag;
        callback.mapFragment.moveToCurrentLocation(map);
        return;
      }
    }
  }
}
