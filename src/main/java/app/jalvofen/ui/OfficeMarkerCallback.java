package app.jalvofen.ui;

import com.google.android.gms.maps.model.LatLng;

import mapsapi.MapClient;
import mapsapi.MapReadyCallback;
import models.OfficeLocation;

/**
 * When the map is ready, moves the camera to one fixed office whose name, address and coordinates
 * are set here.
 */
public final class OfficeMarkerCallback implements MapReadyCallback {
    public final OfficesMapFragment mapFragment;

    @Override
    public final void onMapReady(MapClient mapClient) {
        int i = OfficesMapFragment.DEFAULT_MODE;
        OfficesMapFragment officesMapFragment = this.mapFragment;
        officesMapFragment.getClass();
        officesMapFragment.moveCameraTo(mapClient, new OfficeLocation("Региональный представитель г. Примерск", "г.Примерск, ул.Примерная, 1", new LatLng(56.471674, 84.95902)));
    }

    public OfficeMarkerCallback(OfficesMapFragment officesMapFragment) {
        this.mapFragment = officesMapFragment;
    }
}
