package app.jalvofen.ui;

import android.os.RemoteException;

import com.google.android.gms.maps.model.CameraPosition;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.UiSettings;

/**
 * Flips one map UI setting and then moves the camera to the stored position. map must be a
 * GoogleMap and position a CameraPosition.
 */
public final class CameraMoveCallback implements GoogleMap.OnCameraIdleListener {
    public final Object map;
    public final Object position;

    @Override
    public final void onCameraIdle() {
        GoogleMap mapClient = (GoogleMap) this.map;
        CameraPosition cameraPosition = (CameraPosition) this.position;
        UiSettings uiSettings = mapClient.getUiSettings();
        UiSettings currentSettings = mapClient.getUiSettings();
        boolean enabled;
        // The current value is read first so the setting is toggled, not forced on or off.
        enabled = currentSettings.isMapToolbarEnabled();
        // onCameraIdle cannot throw RemoteException, so the error is rethrown unchecked.
        uiSettings.setMapToolbarEnabled(!enabled);
        mapClient.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }

    public CameraMoveCallback(Object map, Object position) {
        this.map = map;
        this.position = position;
    }
}
