/*
 * Fills a ready map with the given points. The map is first cleared and the camera set to a fixed
 * position at zoom 15, then MapFragment is asked to move to the current location. Zoom controls
 * and scroll gestures are turned on, and one default-icon marker is added per point, carrying its
 * MapPoint as tag. Finally the fragment's info window adapter and click listener are installed.
 */
package app.jalvofen.ui;

import android.os.RemoteException;
import adapters.DefaultInfoWindowAdapter;
import com.cydeto.jalvofen.fragments.MapFragment;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import listeners.InfoWindowClickListener;
import com.google.android.gms.maps.model.MarkerOptions;
import model.MapPoint;

import java.util.ArrayList;
import java.util.List;

public final class MapPointsCallback implements OnMapReadyCallback {
    public final MapMarkersCallback markersCallback;
    /**
     * Raw list whose items are read as MapPoint in onMapReady.
     */
    public final List points;

    public MapPointsCallback(MapMarkersCallback mapMarkersCallback, ArrayList pointList) {
        this.markersCallback = mapMarkersCallback;
        this.points = pointList;
    }

    @Override
    public final void onMapReady(GoogleMap map) {
        MapMarkersCallback mapMarkersCallback = this.markersCallback;
        // The getClass() calls here and below only force a null check, throwing before the
        // reference is used.
        mapMarkersCallback.getClass();
        MapFragment mapFragment = mapMarkersCallback.mapFragment;
        mapFragment.getClass();
        map.clear();
        LatLng center = new LatLng(53.989445203125d, 82.90981365625d);
        // The fixed camera goes in before moveToCurrentLocation, so any camera move that call
        // makes replaces it. Bearing and tilt are zero.
        map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(center, 15.0f, 0.0f, 0.0f)));
        mapFragment.moveToCurrentLocation(map);
        UiSettings settings = map.getUiSettings();
        settings.getClass();
        settings.setZoomControlsEnabled(true);
        UiSettings otherSettings = map.getUiSettings();
        otherSettings.getClass();
        otherSettings.setScrollGesturesEnabled(true);
        for (MapPoint mapPoint : (List<MapPoint>) this.points) {
            MarkerOptions markerOptions = new MarkerOptions();
            LatLng latLng = mapPoint.position;
            // A point with no position stops the loop with an exception; markers added before it
            // stay on the map.
            if (latLng == null) {
                throw new IllegalArgumentException("latlng cannot be null - a position is required.");
            }
            markerOptions.position(latLng);
            markerOptions.title(mapPoint.title);
            markerOptions.snippet(mapPoint.snippet);
            markerOptions.icon(BitmapDescriptorFactory.defaultMarker());
            // The point rides on its marker, so an info-window tap knows its phone.
            map.addMarker(markerOptions).setTag(mapPoint);
        }
        // Installed after the markers; taps on any marker's info window go to
        // InfoWindowClickListener.
        map.setInfoWindowAdapter(new DefaultInfoWindowAdapter(mapFragment.getActivity()));
        InfoWindowClickListener listener = new InfoWindowClickListener(mapFragment);
        map.setOnInfoWindowClickListener(listener);
    }
}
