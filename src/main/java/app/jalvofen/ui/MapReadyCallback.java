/*
 * Map callback that, once the GoogleMap is ready, passes it to OfficesMapFragment.moveCameraTo
 * with one fixed MapPoint built from constant strings and a LatLng. A marker is placed there and
 * the camera is centered on it.
 */
package app.jalvofen.ui;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;

import model.MapPoint;

public final class MapReadyCallback implements OnMapReadyCallback {

    public final OfficesMapFragment mapFragment;

    public MapReadyCallback(final OfficesMapFragment mapFragment) {
        this.mapFragment = mapFragment;
    }

    @Override
    public final void onMapReady(final GoogleMap googleMap) {
        this.mapFragment.moveCameraTo(googleMap, new MapPoint(
                "Региональный представитель г. Кемерово",
                "г. Примерск, ул. Образцовая, 1",
                new LatLng(55.36527, 86.02812)
        ));
    }

}
