/*
 * When the map is ready, asks the map fragment to move the camera to one fixed location. That
 * location is a map point built from a hard-coded address, an opening-hours string and coordinates
 * that differ from the branch listener's.
 */
package app.jalvofen.ui;

import com.google.android.gms.maps.model.LatLng;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import model.MapPoint;

public final class OfficeMarkerListener implements OnMapReadyCallback {
    public final GasificationMapFragment fragment;

    public OfficeMarkerListener(GasificationMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onMapReady(GoogleMap marker) {
        final GasificationMapFragment fragment = this.fragment;
        fragment.moveCameraToLocation(
                marker,
                new MapPoint(
                        "Примерный город, Тестовая улица, 1",
                        "пн-пт 8:00-20:00",
                        new LatLng(55.047135, 83.009896)
                )
        );
    }
}
