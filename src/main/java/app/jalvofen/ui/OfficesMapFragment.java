/*
 * Fragment that shows six MapView widgets. onCreateView inflates the layout, collects the six
 * views and calls MapsInitializer at once, then posts the map setup to run one second later. In
 * that setup each view gets onCreate and getMapAsync with its own callback object, which receives
 * this fragment; MapReadyCallback, for one, hands the map to moveCameraTo with a fixed point.
 * moveCameraTo enables the my-location layer when both location permissions are granted, adds a
 * titled marker and moves the camera to it. It also sets the zoom, scroll and info-window options.
 * The context field, saved in onAttach, is read by the permission checks, map styling and map
 * initialization.
 */
package app.jalvofen.ui;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import adapters.DefaultInfoWindowAdapter;
import model.MapPoint;
import androidx.core.content.ContextCompat;
import app.features.Utils;

import ru.gkgazoil.R;

public class OfficesMapFragment extends HiltOfficesMapFragmentBase {

    public static final int DEFAULT_MODE = 0;

    /**
     * Host context saved in onAttach; permission checks, MapsInitializer and applyMapStyle read
     * it, so they need the fragment attached first.
     */
    public Context context;
    public MapView mapViewOne;
    public MapView mapViewTwo;
    public MapView mapViewThree;
    public MapView mapViewFour;
    public MapView mapViewFive;
    public MapView mapViewSix;

    // Applies the custom map style when Utils reports dark theme
    public static void applyMapStyle(final OfficesMapFragment fragment, final GoogleMap gmap) {
        if (Utils.isDarkTheme(fragment.context)) {
            // In light theme nothing is set, and the map keeps its default style.
            final MapStyleOptions style = MapStyleOptions.loadRawResourceStyle(fragment.context, R.raw.map_style_night);
            gmap.setMapStyle(style);
        }
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_jalvofen_map, container, false);
        this.mapViewOne = view.findViewById(R.id.mapView1);
        this.mapViewTwo = view.findViewById(R.id.mapView2);
        this.mapViewThree = view.findViewById(R.id.mapView3);
        this.mapViewFour = view.findViewById(R.id.mapView4);
        this.mapViewFive = view.findViewById(R.id.mapView5);
        // All six ids must exist in fragment_jalvofen_map; a missing one leaves its field null,
        // and the delayed setup then throws NullPointerException.
        this.mapViewSix = view.findViewById(R.id.mapView6);

        // Map setup runs 1000 ms later on the current thread's Looper, after onCreateView has already
        // returned the view, and only if the view still exists then.
        new Handler().postDelayed(new Runnable() {
                    public final void run() {
                        // getView() is compared with the view inflated here, so the setup is
                        // skipped if the fragment's view was destroyed or replaced within that
                        // second.
                        if (getView() != view) return;
                        final MapView mapView = mapViewOne;

                        // Each view gets its own office's callback.
                        mapView.onCreate(savedInstanceState);
                        mapView.getMapAsync(new MapReadyCallback(OfficesMapFragment.this));
                        final MapView mapView2 = OfficesMapFragment.this.mapViewTwo;

                        mapView2.onCreate(savedInstanceState);
                        mapView2.getMapAsync(new MapReadyCallback2(0, OfficesMapFragment.this));
                        final MapView mapView3 = OfficesMapFragment.this.mapViewThree;

                        mapView3.onCreate(savedInstanceState);
                        mapView3.getMapAsync(new OfficeMapCallback(OfficesMapFragment.this));
                        final MapView mapView4 = OfficesMapFragment.this.mapViewFour;

                        mapView4.onCreate(savedInstanceState);
                        mapView4.getMapAsync(new OfficeMapCallbackTwo(OfficesMapFragment.this));
                        final MapView mapView5 = OfficesMapFragment.this.mapViewFive;

                        mapView5.onCreate(savedInstanceState);
                        mapView5.getMapAsync(new OfficeMarkerCallback2(OfficesMapFragment.this));
                        final MapView mapView6 = OfficesMapFragment.this.mapViewSix;

                        mapView6.onCreate(savedInstanceState);
                        mapView6.getMapAsync(new OfficeMarkerCallback(OfficesMapFragment.this));
                    }
                }
                , 1000L);

        // A failure here is only printed, and onCreateView still returns the view.
        try {
            // Called synchronously, so it runs about a second before the map views above are set
            // up.
            MapsInitializer.initialize(this.context);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        androidx.fragment.app.Fragment fragment = this;

        Bundle o = fragment.getArguments();
        // Bundle.getInt returns 0 when send_data is absent, so a missing value is logged as 0.
        if (o != null) Log.d("MyLogs", String.valueOf(o.getInt("send_data")));

    }

    public final void moveCameraTo(final GoogleMap gmap, final MapPoint marker) {
        // Both location permissions must be granted before setMyLocationEnabled
        // runs.
        if (ContextCompat.checkSelfPermission(this.context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this.context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            gmap.setMyLocationEnabled(true);
        }
        MarkerOptions options = new MarkerOptions();
        LatLng location = marker.position;
        // A point without a position throws here, before any marker is added to the map.
        if (location == null) {
            throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        }
        options.position(location);
        options.title(marker.title);
        options.snippet(marker.snippet);
        options.icon(BitmapDescriptorFactory.defaultMarker());
        gmap.addMarker(options);
        Preconditions.checkNotNull(location, "location must not be null.");
        // The camera target is the point at the marker's zoom, with tilt 0 and bearing 0, so the
        // view looks straight down with north up.
        CameraPosition position = new CameraPosition(location, marker.zoom, 0.0F, 0.0F);
        gmap.moveCamera(CameraUpdateFactory.newCameraPosition(position));
        gmap.getUiSettings().setZoomControlsEnabled(true);
        gmap.getUiSettings().setMapToolbarEnabled(false);
        gmap.getUiSettings().setZoomGesturesEnabled(true);
        gmap.getUiSettings().setScrollGesturesEnabled(true);
        // Each call replaces the map's idle listener and info window adapter, so the last
        // moveCameraTo on a map decides them.
        gmap.setOnCameraIdleListener(new CameraMoveCallback(gmap, position));
        gmap.setInfoWindowAdapter(new DefaultInfoWindowAdapter(this.getActivity()));
    }

    @Override
    public final void onAttach(final Context activity) {
        // Stored before super.onAttach, so the field is set before the one-time injection runs.
        this.context = activity;
        super.onAttach(activity);
    }

}
