/*
 * Turns a Retrofit response of MapMarker objects into MapPoint objects and passes them to the
 * MapFragment's map view. With a body, each marker's name, description, parsed latitude and
 * longitude, and phone become one MapPoint. The finished list goes to MapPointsCallback once the
 * map is ready. A null body or a failed call instead queues MapDispatchCallback with the argument
 * 1.
 */
package app.jalvofen.ui;

import com.cydeto.jalvofen.fragments.MapFragment;
import com.cydeto.jalvofen.models.MapMarker;
import com.google.android.gms.maps.model.LatLng;

import app.features.Utils;
import model.MapPoint;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

public final class MapMarkersCallback implements Callback<List<MapMarker>> {
    public final MapFragment mapFragment;

    @Override
    public final void onResponse(
            Call<List<MapMarker>> call, Response<List<MapMarker>> response) {
        List<MapPoint> markerItems = new ArrayList<>();

        if (response.body() != null) {
            for (MapMarker mapMarker : response.body()) {
                // Double.parseDouble throws on null or non-numeric strings.
                MapPoint markerItem = new MapPoint(
                    mapMarker.getName(),
                    mapMarker.getDescription(),
                    new LatLng(
                        Double.parseDouble(mapMarker.getLat()),
                        Double.parseDouble(mapMarker.getLng())),
                    mapMarker.getPhone()
                );

                markerItems.add(markerItem);
            }

            // The list is handed over once, after the loop, so an empty body still reaches
            // MapPointsCallback with no points.
            mapFragment.mapView.getMapAsync(new MapPointsCallback(MapMarkersCallback.this, (ArrayList) markerItems));
        } else {
            mapFragment.mapView.getMapAsync(new MapDispatchCallback(MapMarkersCallback.this, 1));
        }
    }

    @Override
    public final void onFailure(Call<List<MapMarker>> call, Throwable t) {
        mapFragment.getContext();
        Utils.logException(t);
        // The failure path logs first and then falls back to the same MapDispatchCallback used for
        // a null body.
        mapFragment.mapView.getMapAsync(new MapDispatchCallback(MapMarkersCallback.this, 1));
    }

    public MapMarkersCallback(MapFragment mapFragment) {
        this.mapFragment = mapFragment;
    }
}
