/*
 * Once the map is ready, has the offices map fragment move the camera to one fixed MapPoint built
 * from a title, an address and coordinates.
 */
package app.jalvofen.ui;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;

import model.MapPoint;

public final class OfficeMarkerCallback implements OnMapReadyCallback {
    public final OfficesMapFragment mapFragment;

    @Override
    public final void onMapReady(GoogleMap mapClient) {
        OfficesMapFragment officesMapFragment = this.mapFragment;
        // Dereferences the field, so a null fragment fails here with NullPointerException before
        // any map work.
        officesMapFragment.getClass();
        officesMapFragment.moveCameraTo(mapClient, new MapPoint("Региональный представитель г. Примерск", "г.Примерск, ул.Примерная, 1", new LatLng(56.471674, 84.95902)));
    }

    public OfficeMarkerCallback(OfficesMapFragment officesMapFragment) {
        this.mapFragment = officesMapFragment;
    }
}
