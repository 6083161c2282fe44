/*
 * When the map is ready, moves the OfficesMapFragment's camera to one fixed point built from a
 * constant name, address and coordinates.
 */
package app.jalvofen.ui;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;

import model.MapPoint;

public final class OfficeMarkerCallback2 implements OnMapReadyCallback {
    public final OfficesMapFragment fragment;

    @Override
    public final void onMapReady(GoogleMap googleMap) {
        // Uses the three-argument MapPoint constructor, with no fourth value like the phone passed
        // in MapMarkersCallback.
        fragment.moveCameraTo(
                googleMap,
                new MapPoint(
                        "Региональный представитель г. Примерск",
                        "г.Примерск, ул. Примерная, 1",
                        new LatLng(53.384034, 83.773534)));
    }

    public OfficeMarkerCallback2(OfficesMapFragment fragment) {
        this.fragment = fragment;
    }
}
