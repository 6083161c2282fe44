package app.jalvofen.ui;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import adapters.ActivityHolder;
import camera.CameraUpdates;
import app.features.Utils;
import compat.PermissionCompat;
import mapbinders.UiSettingsDelegate;
import mapmodel.MapStyle;
import mapmodel.MarkerConfig;
import mapmodel.UnreachableStateException;
import mapsdk.MapController;
import mapsdk.MapUiSettings;
import mapsdk.MapsSetup;
import model.MapPoint;
import ru.gkgazoil.R;
import tasks.DeferredTask;
import validation.Preconditions;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/**
 * context is null until onAttach stores it, and the permission, theme and setup calls all read it.
 */
public class GasificationMapFragment extends GasificationMapFragmentBase {
   public static final int INITIAL_STATE = 0;
   public MapView mapView1;
   public MapView mapView2;
   public MapView mapView3;
   public MapView mapView4;
   public Context context;

   public static void initMapCallback(GasificationMapFragment fragment, MapController map) {
      // The custom style is loaded and applied only in dark theme; light theme keeps the default
      // map style.
      if(Utils.isDarkTheme(fragment.context)) {
         MapStyle style = MapStyle.load(fragment.context);
         try {
            map.delegate.setStyle(style);
         } catch (RemoteException e) {
            // RemoteException is wrapped in an unchecked exception, so a map delegate failure
            // crashes instead of being ignored.
            throw new UnreachableStateException(e);
         }
      }
   }

   public final void moveCameraToLocation(MapController map, MapPoint point) {
      // 0 is PERMISSION_GRANTED. The my-location layer is enabled only when both fine and coarse
      // location are granted.
      if(PermissionCompat.checkSelfPermission(this.context, "android.permission.ACCESS_FINE_LOCATION") == 0 && PermissionCompat.checkSelfPermission(this.context, "android.permission.ACCESS_COARSE_LOCATION") == 0) {
         try {
            map.delegate.enableMyLocation();
         } catch (RemoteException e) {
            throw new UnreachableStateException(e);
         }
      }

      MarkerConfig marker = new MarkerConfig();
      LatLng location = point.location;
      // A null location is rejected before any marker is added, so the map is never half set up.
      if(location == null) {
         throw new IllegalArgumentException("latlng cannot be null - a position is required.");
      }

      marker.position = location;
      marker.title = point.title;
      marker.snippet = point.snippet;
      marker.icon = com.google.gson.internal.b_2.i();
      map.addMarker(marker);
      Preconditions.checkNotNull(location, "location must not be null.");
      // Bearing and tilt are both 0, so the camera faces north and looks straight down at
      // point.zoom.
      CameraPosition position = new CameraPosition(location, point.zoom, 0.0F, 0.0F);
      map.moveCamera(CameraUpdates.fromPosition(position));
      MapUiSettings controlSettings = map.uiSettings();
      // Each UI setting goes through a fresh uiSettings() call, and a remote failure on any of
      // them stops the remaining setup.
      try {
         ((UiSettingsDelegate)controlSettings.delegate).enableZoomControls();
      } catch (RemoteException e) {
         throw new UnreachableStateException(e);
      }

      map.uiSettings().setToolbarEnabled(false);
      MapUiSettings zoomSettings = map.uiSettings();
      try {
         ((UiSettingsDelegate)zoomSettings.delegate).enableZoomGestures();
      } catch (RemoteException e) {
         throw new UnreachableStateException(e);
      }

      MapUiSettings scrollSettings = map.uiSettings();
      try {
         ((UiSettingsDelegate)scrollSettings.delegate).enableScrollGestures();
      } catch (RemoteException e) {
         throw new UnreachableStateException(e);
      }

      // The load callback gets the same CameraPosition, so it can return the camera to this spot
      // once loading finishes.
      map.setLoadedCallback(new CameraResetCallback(map, position));
      map.setInfoAdapter(new ActivityHolder(this.i()));
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.fragment_gasification_map, container, false);
      this.mapView1 = (MapView)view.findViewById(R.id.mapViewGasification1);
      this.mapView2 = (MapView)view.findViewById(R.id.mapViewGasification2);
      this.mapView3 = (MapView)view.findViewById(R.id.mapViewGasification3);
      this.mapView4 = (MapView)view.findViewById(R.id.mapViewGasification4);
      (new Handler()).postDelayed(new DeferredTask(1, this, savedInstanceState), 1000L);

      // The DeferredTask posted above runs one second later on this thread's looper. A failed maps
      // setup is only logged, and the view is still returned.
      try {
         MapsSetup.initialize(this.context);
         return view;
      } catch (Exception e) {
         e.printStackTrace();
         return view;
      }
   }

   @Override
   public final void M(View view) {
      BaseBundle arguments = this.y;
      if(arguments != null) {
         // getInt gives 0 when send_data is absent, so a missing value logs "0".
         String sendData = String.valueOf(arguments.getInt("send_data"));
         Log.d("MyLogs", sendData);
      }
   }

   @Override
   public final void onAttach(Context context) {
      // The context is stored before super.onAttach, so it is already set for anything the
      // superclass runs during attach.
      this.context = context;
      super.onAttach(context);
   }
}
