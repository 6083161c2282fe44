/*
 * Fragment that holds four map views, posts a DeferredTask to run one second after its view is
 * built, and offers helpers to style a GoogleMap and centre it on a point. initMapCallback
 * switches to the night style in dark theme. moveCameraToLocation enables the location layer when
 * permitted, adds a marker, moves the camera, sets zoom and scroll controls, and installs idle and
 * info-window handlers. Both helpers read the context saved in onAttach, so they need the fragment
 * to be attached first.
 */
package app.jalvofen.ui;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import adapters.DefaultInfoWindowAdapter;
import androidx.core.content.ContextCompat;
import app.features.Utils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import model.MapPoint;
import ru.gkgazoil.R;
import tasks.DeferredTask;
import com.google.android.gms.common.internal.Preconditions;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public class GasificationMapFragment extends HiltGasificationMapFragmentBase {
   public static final int INITIAL_STATE = 0;
   public MapView mapView1;
   public MapView mapView2;
   public MapView mapView3;
   public MapView mapView4;
   /**
    * Context saved in onAttach. It is null before the first attach, and both helpers below read
    * it.
    */
   public Context context;

   /**
    * Static, with the fragment passed in. In light theme the map keeps its default style and
    * nothing is changed.
    */
   public static void initMapCallback(GasificationMapFragment fragment, GoogleMap map) {
      if(Utils.isDarkTheme(fragment.context)) {
         MapStyleOptions style = MapStyleOptions.loadRawResourceStyle(fragment.context, R.raw.map_style_night);
         map.setMapStyle(style);
      }
   }

   public final void moveCameraToLocation(GoogleMap map, MapPoint point) {
      // The my-location layer is enabled only when both fine and coarse
      // location are granted.
      if(ContextCompat.checkSelfPermission(this.context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this.context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
         map.setMyLocationEnabled(true);
      }

      MarkerOptions marker = new MarkerOptions();
      LatLng location = point.position;
      // A null position throws before any marker or camera change, although the location layer may
      // already have been switched on above.
      if(location == null) {
         throw new IllegalArgumentException("latlng cannot be null - a position is required.");
      }

      marker.position(location);
      marker.title(point.title);
      marker.snippet(point.snippet);
      marker.icon(BitmapDescriptorFactory.defaultMarker());
      map.addMarker(marker);
      Preconditions.checkNotNull(location, "location must not be null.");
      // The camera goes to the point at its own zoom, with tilt 0 and bearing 0, so the map faces
      // north.
      CameraPosition position = new CameraPosition(location, point.zoom, 0.0F, 0.0F);
      map.moveCamera(CameraUpdateFactory.newCameraPosition(position));
      // Each UI setting goes through a fresh getUiSettings() call, and a remote failure on any of
      // them stops the remaining setup.
      map.getUiSettings().setZoomControlsEnabled(true);

      map.getUiSettings().setMapToolbarEnabled(false);
      map.getUiSettings().setZoomGesturesEnabled(true);

      map.getUiSettings().setScrollGesturesEnabled(true);

      // The idle listener is handed the same map and the starting CameraPosition used for the
      // first move.
      map.setOnCameraIdleListener(new CameraMoveAction(map, position));
      // Info windows for the marker are drawn by DefaultInfoWindowAdapter, built on the host
      // activity.
      map.setInfoWindowAdapter(new DefaultInfoWindowAdapter(this.getActivity()));
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // attachToRoot is false because onCreateView must return the view without adding it to the
      // container.
      View view = inflater.inflate(R.layout.fragment_gasification_map, container, false);
      // The four MapView references are kept in fields; findViewById gives null for any id absent
      // from the layout.
      this.mapView1 = view.findViewById(R.id.mapViewGasification1);
      this.mapView2 = view.findViewById(R.id.mapViewGasification2);
      this.mapView3 = view.findViewById(R.id.mapViewGasification3);
      this.mapView4 = view.findViewById(R.id.mapViewGasification4);
      (new Handler()).postDelayed(new DeferredTask(1, this, savedInstanceState), 1000L);

      // The no-argument Handler posts to the current thread's looper, so the task fires one second
      // later, well after this initialisation. An initialisation failure is only printed, and the
      // view is still returned either way.
      try {
         MapsInitializer.initialize(this.context);
         return view;
      } catch (Exception e) {
         e.printStackTrace();
         return view;
      }
   }

   @Override
   public final void onViewCreated(View view, Bundle savedInstanceState) {
      // Arguments are optional. When present, the int under send_data is only logged, and a
      // missing key logs 0.
      BaseBundle arguments = this.getArguments();
      if(arguments != null) {
         String sendData = String.valueOf(arguments.getInt("send_data"));
         Log.d("MyLogs", sendData);
      }
   }

   @Override
   public final void onAttach(Context context) {
      // Stored before super.onAttach, so the field is already set while the superclass attach
      // runs.
      this.context = context;
      super.onAttach(context);
   }
}
