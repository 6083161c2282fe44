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
import androidx.fragment.app.g1_2;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.v_2;

import app.jalvofen.ui.CameraIdleListener;
import app.jalvofen.ui.FragmentEventConsumer;
import app.jalvofen.ui.HiltMapFragmentBase;

import http.HttpClient;

import camera.CameraUpdates;

import checks.ArgumentChecks;

import com.cydeto.jalvofen.viewmodel.AppViewModel;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import compat.DrawableHelper;

import flowables.ObserveOnFlowable;
import flowables.SubscribeOnFlowable;
import flowables.TransformedFlowable;

import functions.RxFunctions;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Scheduler;

import j$.util.Objects;

import maps.MapController;
import maps.MapsLoader;

import remote.RemoteCallException;

import ru.gkgazoil.R;

import rx.ResponseMapper;

import rxmain.RxSchedulers;

import schedulers.BackgroundScheduler;

import subscribers.CallbackSubscriber;

import subscriptions.SubscriptionCanceller;

import tasks.FragmentTask;

/**
 * Map fragment responsible for showing the map
 */
public class MapFragment extends HiltMapFragmentBase {
    public MapView mapView;
    public static final int defaultFlag;
    public AppViewModel viewModel;
    public HttpClient httpClient;
    public CallbackSubscriber mapDisposable;
    public Context context;

    static {
        defaultFlag = 0;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        viewModel = new ViewModelProvider(P()).get(AppViewModel.class);

        View view = inflater.inflate(R.layout.fragment_map, container, false);

        MotionLayout motionLayout = view.findViewById(R.id.motion_layout__map_fragment);

        mapView = view.findViewById(R.id.whole_map_view__map_fragment);

        final Handler handler = new Handler();

        // Runs one second (1000 ms) later on this thread's looper and receives savedInstanceState.
        handler.postDelayed(new FragmentTask(1, this, savedInstanceState), 1000);

        // context is already set here, since onAttach runs before onCreateView. An initialization
        // failure is only logged, and the view is still returned.
        try {
            MapsLoader.initialize(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    @Override
    public final void D() {
        // Cancels the subscription stored by M, so FragmentEventConsumer receives no further
        // events.
        W = true;
        SubscriptionCanceller.cancel(mapDisposable);
    }

    @Override
    public final void M(View view) {
        // subscribe to view model updates
        Flowable source = Flowable.b(v_2.a(this, viewModel.message));
        // viewModel.message is subscribed on the background scheduler, delivered on the main
        // thread, passed through g1_2 and handed to FragmentEventConsumer. Errors go to the shared
        // ERROR_HANDLER.
        BackgroundScheduler scheduler = ResponseMapper.SCHEDULER;
        Objects.requireNonNull(scheduler, "scheduler is null");
        SubscribeOnFlowable subscribeOn = new SubscribeOnFlowable<>(source, scheduler);
        Scheduler mainThread = RxSchedulers.mainThread();
        int bufferSize = Flowable.BUFFER_SIZE;
        ArgumentChecks.verifyPositive(bufferSize, "bufferSize");
        // Main-thread delivery lets the consumer update views. Up to bufferSize items queue while
        // the main thread is busy.
        ObserveOnFlowable observeOn = new ObserveOnFlowable<>(subscribeOn, mainThread, bufferSize);
        g1_2 transform = new g1_2();
        Flowable transformed = new TransformedFlowable<>(observeOn, transform);
        FragmentEventConsumer consumer = new FragmentEventConsumer(0, this);
        RxFunctions.ErrorHandler errorHandler = RxFunctions.ERROR_HANDLER;
        CallbackSubscriber subscriber = new CallbackSubscriber<>(consumer, errorHandler);
        transformed.c(subscriber);
        // Kept so that D can cancel it.
        mapDisposable = subscriber;
    }

    @Override
    public final void onAttach(Context context) {
        // Used for the permission checks, the location service and map initialization.
        this.context = context;
        super.onAttach(context);
    }

    /**
     * Does nothing unless both fine and coarse location are granted. Otherwise it enables the
     * my-location layer and, when a last known fix exists, moves the camera there at zoom 15 with
     * zero tilt and bearing.
     */
    public final void moveToCurrentLocation(MapController map){
        if (
                DrawableHelper.checkSelfPermission(
                context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        && DrawableHelper.checkSelfPermission(
                context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
        {

            // Now that we know we have permissions.
            try { map.delegate.enableMyLocation(); }
            catch (RemoteException e) { throw new RemoteCallException(e); }

            // Move the camera to the last known location
            Criteria criteria = new Criteria();

            LocationManager locationManager
                    = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // An empty Criteria sets no requirements, and true restricts the choice to enabled
            // providers. null means no provider is enabled, which triggers the toast.
            String provider = locationManager.getBestProvider(criteria, true);
            if (provider != null) {
                Location location = locationManager.getLastKnownLocation(provider);
                // With no cached fix the camera stays where it is, and no message is shown.
                if (location != null) {
                    double latitude = location.getLatitude();
                    double longitude = location.getLongitude();
                    LatLng latLng = new LatLng(latitude, longitude);
                    CameraPosition cameraPosition = new CameraPosition(latLng, 15, 0, 0);
                    map.moveCamera(CameraUpdates.forPosition(cameraPosition));
                    map.setOnCameraIdleListener(new CameraIdleListener(map, cameraPosition));
                }
            } else {
                Toast.makeText(context, "Не удалось определить местоположение, проверьте настройки", Toast.LENGTH_LONG).show();
            }

        }
    }
}
