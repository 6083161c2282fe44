package app.jalvofen.ui;

import android.os.RemoteException;

import adapters.ActivityHolder;
import com.cydeto.jalvofen.fragments.MapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import listeners.InfoWindowClickListener;
import places.MapPoint;

import java.util.ArrayList;
import java.util.List;

public final class MapPointsCallback implements t7.d_2 {
    public final MapMarkersCallback mapController;
    public final List points;

    public MapPointsCallback(MapMarkersCallback mapMarkersCallback, ArrayList pointList) {
        this.mapController = mapMarkersCallback;
        this.points = pointList;
    }

    @Override
    public final void a(t7.b_2 map) {
        u7.b_2 delegate = map.a;
        MapMarkersCallback mapMarkersCallback = this.mapController;
        mapMarkersCallback.getClass();
        int flag = MapFragment.defaultFlag;
        MapFragment mapFragment = mapMarkersCallback.mapFragment;
        mapFragment.getClass();
        try {
            // Cleared first, so markers from an earlier run don't stay beside the new ones.
            delegate.clear();
        } catch (RemoteException e) {
            throw new v7.c_2(e);
        }
        LatLng center = new LatLng(53.989445203125d, 82.90981365625d);
        // The fixed start view has zoom 15 with no tilt or bearing. moveToCurrentLocation runs
        // right after.
        map.b(d2.l_2.f(new CameraPosition(center, 15.0f, 0.0f, 0.0f)));
        mapFragment.moveToCurrentLocation(map);
        t7.e_2 settings = map.c();
        settings.getClass();
        try {
            ((u7.d_2) settings.a).L();
        } catch (RemoteException e) {
            throw new v7.c_2(e);
        }
        t7.e_2 otherSettings = map.c();
        otherSettings.getClass();
        try {
            ((u7.d_2) otherSettings.a).d0();
        } catch (RemoteException e) {
            throw new v7.c_2(e);
        }
        // The raw list must hold only MapPoint objects, or this cast throws.
        for (MapPoint mapPoint : (List<MapPoint>) this.points) {
            v7.b_2 markerOptions = new v7.b_2();
            LatLng latLng = mapPoint.latLng;
            // A point without coordinates aborts the loop. Earlier markers stay, later ones are
            // skipped, and the click listener is never set.
            if (latLng == null) {
                throw new IllegalArgumentException("latlng cannot be null - a position is required.");
            }
            markerOptions.e = latLng;
            markerOptions.s = mapPoint.title;
            markerOptions.v = mapPoint.address;
            markerOptions.w = com.google.gson.internal.b_2.i();
            map.a(markerOptions);
        }
        map.d(new ActivityHolder(mapFragment.i()));
        InfoWindowClickListener listener = new InfoWindowClickListener(mapFragment);
        try {
            // Registered last, so any earlier exception leaves info-window clicks unhandled.
            delegate.M(new t7.j_2(listener));
        } catch (RemoteException e) {
            throw new v7.c_2(e);
        }
    }
}
