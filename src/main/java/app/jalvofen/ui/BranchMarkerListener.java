/*
 * Once the map is ready, asks the map fragment to move the camera to one fixed location. That
 * location is a map point built from a hard-coded address, an opening-hours string and
 * latitude/longitude coordinates.
 */
package app.jalvofen.ui;

import com.google.android.gms.maps.model.LatLng;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import model.MapPoint;

public final class BranchMarkerListener implements OnMapReadyCallback {
    public final GasificationMapFragment fragment;

    public BranchMarkerListener(GasificationMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onMapReady(GoogleMap map) {
        fragment.moveCameraToLocation(
                map,
                new MapPoint(
                        "Образцовый город, Условный проспект, 2",
                        "пн-пт 9:00-18:00",
                        new LatLng(53.38782, 83.667561)
                )
        );
    }
}
