package app.jalvofen.ui;

import android.os.RemoteException;

import com.google.android.gms.maps.model.CameraPosition;

import camera.CameraUpdates;
import mapsapi.MapClient;
import mapsapi.MapUiSettings;
import mapsdelegate.UiSettingsDelegate;
import mapserrors.UnreachableStateException;

/**
 * Flips one map UI setting and then moves the camera to the stored position. map must be a
 * MapClient and position a CameraPosition.
 */
public final class CameraMoveCallback implements MapClient.EventCallback {
    public final Object map;
    public final Object position;

    @Override
    public final void onEvent() {
        MapClient mapClient = (MapClient) this.map;
        CameraPosition cameraPosition = (CameraPosition) this.position;
        int i = OfficesMapFragment.DEFAULT_MODE;
        MapUiSettings uiSettings = mapClient.getUiSettings();
        MapUiSettings currentSettings = mapClient.getUiSettings();
        boolean enabled;
        try {
            // The current value is read first so the setting is toggled, not forced on or off.
            enabled = ((UiSettingsDelegate) currentSettings.delegate).isOptionEnabled();
        } catch (RemoteException e) {
            // onEvent cannot throw RemoteException, so the error is rethrown unchecked.
            throw new UnreachableStateException(e);
        }
        uiSettings.setOptionEnabled(!enabled);
        mapClient.moveCamera(CameraUpdates.fromPosition(cameraPosition));
    }

    public CameraMoveCallback(Object object, Object object2) {
        this.map = object;
        this.position = object2;
    }
}
