/*
 * Runs each time the map camera stops moving. It inverts the map toolbar setting and then puts the
 * camera back at the position given when the listener was made.
 */
package app.jalvofen.ui;

import android.os.RemoteException;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.UiSettings;

import com.cydeto.jalvofen.fragments.MapFragment;
import com.google.android.gms.maps.model.CameraPosition;

public final class CameraIdleListener implements GoogleMap.OnCameraIdleListener {
    public final GoogleMap map;
    public final CameraPosition position;

    public CameraIdleListener(GoogleMap map, CameraPosition cameraPosition) {
        this.map = map;
        this.position = cameraPosition;
    }

    @Override
    public final void onCameraIdle() {
        // Both calls read this map's settings; the value read through one is inverted and written
        // through the other.
        UiSettings uiSettings = map.getUiSettings();
        UiSettings currentSettings = map.getUiSettings();
        boolean enabled;
        enabled = currentSettings.isMapToolbarEnabled();
        // Toggles the setting, then moves the camera to the stored position.
        uiSettings.setMapToolbarEnabled(!enabled);
        // moveCamera applies the stored position at once, with no animation.
        map.moveCamera(CameraUpdateFactory.newCameraPosition(this.position));
    }
}
