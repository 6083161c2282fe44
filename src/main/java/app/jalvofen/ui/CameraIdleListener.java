package app.jalvofen.ui;

import android.os.RemoteException;

import com.cydeto.jalvofen.fragments.MapFragment;
import com.google.android.gms.maps.model.CameraPosition;

/**
 * Toggles one map setting and then moves the camera to the position captured at construction.
 */
public final class CameraIdleListener implements t7.b_2.c_2 {
    public final t7.b_2 mapController;
    public final CameraPosition position;

    public CameraIdleListener(t7.b_2 map, CameraPosition cameraPosition) {
        this.mapController = map;
        this.position = cameraPosition;
    }

    @Override
    public final void a() {
        int flag = MapFragment.defaultFlag;
        t7.b_2 map = this.mapController;
        t7.e_2 uiSettings = map.c();
        t7.e_2 currentSettings = map.c();
        currentSettings.getClass();
        boolean enabled;
        try {
            // A RemoteException is rethrown unchecked, so a failed read skips both the toggle and
            // the camera move.
            enabled = ((u7.d_2) currentSettings.a).R();
        } catch (RemoteException e) {
            throw new v7.c_2(e);
        }
        // Toggles the setting, then moves the camera to the stored position.
        uiSettings.b(!enabled);
        map.b(d2.l_2.f(this.position));
    }
}
