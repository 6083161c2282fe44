/*
 * Shows a Google map and feeds it from the shared AppViewModel. onAttach stores the context that
 * onCreateView passes to MapsInitializer and that moveToCurrentLocation uses for permission checks
 * and the location service. onCreateView gets the activity-scoped view model, finds the MapView
 * and schedules a FragmentTask one second later. onViewCreated subscribes to the view model's
 * markers URL and keeps the Disposable, which onDestroyView disposes. setupMap and
 * moveToCurrentLocation take an already obtained GoogleMap.
 */
package com.cydeto.jalvofen.fragments;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.lifecycle.LiveDataReactiveStreams;
import androidx.lifecycle.ViewModelProvider;

import app.jalvofen.ui.CameraIdleListener;
import app.jalvofen.ui.FragmentEventConsumer;
import app.jalvofen.ui.HiltMapFragmentBase;
import app.jalvofen.ui.MapReadyCallback2;

import okhttp3.OkHttpClient;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;

import io.reactivex.rxjava3.internal.functions.ObjectHelper;

import com.cydeto.jalvofen.viewmodel.AppViewModel;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import androidx.core.content.ContextCompat;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.functions.Functions;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.Objects;

import ru.gkgazoil.R;

import io.reactivex.rxjava3.schedulers.Schedulers;

import tasks.FragmentTask;

/**
 * Map fragment responsible for showing the map
 */
public class MapFragment extends HiltMapFragmentBase {
    public MapView mapView;
    public static final int defaultFlag;
    public AppViewModel viewModel;
    public OkHttpClient httpClient;
    public Disposable mapDisposable;
    public Context context;

    static {
        defaultFlag = 0;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Scoped to the activity, so every fragment that asks the same activity's provider for
        // AppViewModel gets this same instance.
        viewModel = new ViewModelProvider(requireActivity()).get(AppViewModel.class);

        View view = inflater.inflate(R.layout.fragment_map, container, false);

        MotionLayout motionLayout = view.findViewById(R.id.motion_layout__map_fragment);

        mapView = view.findViewById(R.id.whole_map_view__map_fragment);

        // The no-argument Handler binds to the calling thread's Looper, here the main thread, so
        // the task runs on it.
        final Handler handler = new Handler();

        // Runs once after 1000 ms and receives savedInstanceState.
        handler.postDelayed(new FragmentTask(1, this, savedInstanceState), 1000);

        try {
            // context was set in onAttach, which the framework calls before onCreateView; any
            // exception here is printed and the view is still returned.
            MapsInitializer.initialize(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    @Override
    public final void onDestroyView() {
        // Cancels the subscription stored by onViewCreated, so FragmentEventConsumer receives no further
        // events.
        super.onDestroyView();
        // mapDisposable is set in onViewCreated, which runs once onCreateView has returned its
        // view, so in the normal lifecycle it is present here.
        mapDisposable.dispose();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // subscribe to view model updates
        Flowable source = Flowable.fromPublisher(LiveDataReactiveStreams.toPublisher(this, viewModel.getMarkersUrl()));
        // viewModel.markersUrl is subscribed on the background scheduler, delivered on the main
        // thread, passed through String.valueOf and handed to FragmentEventConsumer. Errors go to the shared
        // ON_ERROR_MISSING.
        Scheduler scheduler = Schedulers.io();
        Objects.requireNonNull(scheduler, "scheduler is null");
        Flowable subscribeOn = source.subscribeOn(scheduler);
        Scheduler mainThread = AndroidSchedulers.mainThread();
        int bufferSize = Flowable.bufferSize();
        ObjectHelper.verifyPositive(bufferSize, "bufferSize");
        // With delayError false, an error reaches the subscriber ahead of items still queued for
        // the main thread; the queue holds Flowable.bufferSize() items.
        Flowable observeOn = subscribeOn.observeOn(mainThread, false, bufferSize);
        Flowable transformed = observeOn.map(String::valueOf);
        FragmentEventConsumer consumer = new FragmentEventConsumer(0, this);
        Consumer<Throwable> errorHandler = Functions.ON_ERROR_MISSING;
        Disposable subscriber = transformed.subscribe(consumer, errorHandler);
        // Kept so that onDestroyView can cancel it.
        mapDisposable = subscriber;
    }

    /** The map's own setup once it is ready: the night style in a dark theme (MapReadyCallback2's kind 1). */
    public final void setupMap(GoogleMap map) {
        new MapReadyCallback2(1, this).onMapReady(map);
    }

    @Override
    public final void onAttach(Context context) {
        this.context = context;
        super.onAttach(context);
    }

    public final void moveToCurrentLocation(GoogleMap map){
        // Both fine and coarse location must already be granted; otherwise the method returns
        // without enabling the location layer or telling the user.
        if (
                ContextCompat.checkSelfPermission(
                context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(
                context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
        {

            // Now that we know we have permissions.
            map.setMyLocationEnabled(true);

            // Move the camera to the last known location
            Criteria criteria = new Criteria();

            LocationManager locationManager
                    = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // enabledOnly true limits the choice to enabled providers; the empty Criteria sets no
            // requirements, so null means no provider is enabled.
            String provider = locationManager.getBestProvider(criteria, true);
            if (provider != null) {
                Location location = locationManager.getLastKnownLocation(provider);
                // Without a cached fix from that provider, the camera stays where it is and no
                // message is shown.
                if (location != null) {
                    double latitude = location.getLatitude();
                    double longitude = location.getLongitude();
                    LatLng latLng = new LatLng(latitude, longitude);
                    // Zoom 15, tilt 0 and bearing 0, centred on the last known fix; the same
                    // position is given to CameraIdleListener.
                    CameraPosition cameraPosition = new CameraPosition(latLng, 15, 0, 0);
                    map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                    map.setOnCameraIdleListener(new CameraIdleListener(map, cameraPosition));
                }
            } else {
                // Long toast shown only when no enabled provider exists.
                Toast.makeText(context, "Не удалось определить местоположение, проверьте настройки", Toast.LENGTH_LONG).show();
            }

        }
    }
}
