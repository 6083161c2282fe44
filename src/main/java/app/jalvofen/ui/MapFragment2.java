package app.jalvofen.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import adapters.ActivityHolder;
import model.MapPoint;
import util.UiUtils;

import ru.gkgazoil.R;

/**
 * Shows six MapView instances, and each one gets the same fixed point once its map is ready.
 */
public class MapFragment2 extends HiltInjectedFragment {

    public static final int DEFAULT_MODE = 0;

    public Context context;
    public MapView mapViewOne;
    public MapView mapViewTwo;
    public MapView mapViewThree;
    public MapView mapViewFour;
    public MapView mapViewFive;
    public MapView mapViewSix;

    // Applies the custom map style when UiUtils reports night mode
    public static void applyMapStyle(final MapFragment2 fragment, final t7.b_2 gmap) {
        if (UiUtils.isNightMode(fragment.context)) {
            final v7.a_2 style = v7.a_2.d(fragment.context);
            try {
                gmap.a.W(style);
            } catch (RemoteException e) {
                // RemoteException is wrapped and rethrown, so a failure to set the style reaches
                // the caller.
                throw new v7.c_2(e);
            }
        }
    }

    @Override
    public final View B(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_jalvofen_map, container, false);
        this.mapViewOne = view.findViewById(R.id.mapView1);
        this.mapViewTwo = view.findViewById(R.id.mapView2);
        this.mapViewThree = view.findViewById(R.id.mapView3);
        this.mapViewFour = view.findViewById(R.id.mapView4);
        this.mapViewFive = view.findViewById(R.id.mapView5);
        this.mapViewSix = view.findViewById(R.id.mapView6);

        // Map setup runs 1000 ms later on the current thread's Looper, after B has already
        // returned the view.
        new Handler().postDelayed(new Runnable() {
                    public final void run() {
                        final MapView mapView = mapViewOne;

                        // Each view gets its own callback instance, but all six show the same
                        // point.
                        mapView.a(savedInstanceState, new MapReadyCallback(MapFragment2.this));
                        final MapView mapView2 = MapFragment2.this.mapViewTwo;

                        mapView2.a(savedInstanceState, new MapReadyCallback(MapFragment2.this));
                        final MapView mapView3 = MapFragment2.this.mapViewThree;

                        mapView3.a(savedInstanceState, new MapReadyCallback(MapFragment2.this));
                        final MapView mapView4 = MapFragment2.this.mapViewFour;

                        mapView4.a(savedInstanceState, new MapReadyCallback(MapFragment2.this));
                        final MapView mapView5 = MapFragment2.this.mapViewFive;

                        mapView5.a(savedInstanceState, new MapReadyCallback(MapFragment2.this));
                        final MapView mapView6 = MapFragment2.this.mapViewSix;

                        mapView6.a(savedInstanceState, new MapReadyCallback(MapFragment2.this));
                    }
                }
                , 1000L);

        // A failure here is only printed, and B still returns the view.
        try {
            t7.c_2.b(this.context);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    @Override
    public final void M(final View view) {
        androidx.fragment.app.q_2 fragment = this;

        Bundle o = fragment.y;
        // Logs only when the Bundle exists; getInt gives 0 if send_data is absent.
        if (o != null) Log.d("MyLogs", String.valueOf(o.getInt("send_data")));

    }

    public final void moveCameraTo(final t7.b_2 gmap, final MapPoint marker) {
        // Both location permissions must be granted (0 is PERMISSION_GRANTED) before gmap.a.I()
        // runs.
        if (s2.a_2.a(this.context, "android.permission.ACCESS_FINE_LOCATION") == 0
                && s2.a_2.a(this.context, "android.permission.ACCESS_COARSE_LOCATION") == 0) {
            try {
                gmap.a.I();
            } catch (RemoteException e) {
                throw new v7.c_2(e);
            }
        }
        v7.b_2 options = new v7.b_2();
        LatLng location = marker.position;
        // Checked before the marker is added, so a null position throws and no marker is placed.
        if (location == null) {
            throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        }
        options.e = location;
        options.s = marker.title;
        options.v = marker.snippet;
        options.w = com.google.gson.internal.b_2.i();
        gmap.a(options);
        c7.l_2.i(location, "location must not be null.");
        // Tilt and bearing are fixed at 0, and the zoom comes from the marker.
        CameraPosition position = new CameraPosition(location, marker.zoom, 0.0F, 0.0F);
        gmap.b(d2.l_2.f(position));
        t7.e_2 settings = gmap.c();
        try {
            ((u7.d_2) settings.a).L();
        } catch (RemoteException e) {
            throw new v7.c_2(e);
        }
        gmap.c().b(false);
        t7.e_2 settings2 = gmap.c();
        try {
            ((u7.d_2) settings2.a).P();
        } catch (RemoteException e) {
            throw new v7.c_2(e);
        }
        t7.e_2 settings3 = gmap.c();
        try {
            ((u7.d_2) settings3.a).d0();
        } catch (RemoteException e) {
            throw new v7.c_2(e);
        }
        // The camera callback receives the same position used for the initial move.
        gmap.e(new CameraMoveCallback(gmap, position));
        gmap.d(new ActivityHolder(this.i()));
    }

    @Override
    public final void z(final Context activity) {
        // Stored before super.z, so the field is set before the one-time injection runs.
        this.context = activity;
        super.z(activity);
    }

}
