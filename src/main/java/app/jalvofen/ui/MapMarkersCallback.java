package app.jalvofen.ui;

import com.cydeto.jalvofen.fragments.MapFragment;
import com.cydeto.jalvofen.models.MapMarker;
import com.google.android.gms.maps.model.LatLng;

import app.features.Utils;
import map.MapItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns fetched markers into map items and passes them to the map. A missing body or a failure
 * dispatches a different callback with argument 1.
 */
public final class MapMarkersCallback implements dh.d_2<List<MapMarker>> {
    public final MapFragment mapFragment;

    @Override
    public final void a(
            dh.b_2<List<MapMarker>> call, dh.f0_2<List<MapMarker>> response) {
        List<MapItem> markerItems = new ArrayList<>();

        if (response.b != null) {
            for (MapMarker mapMarker : response.b) {
                // Float.parseFloat throws on null or non-numeric strings. A float latitude near 53
                // is stored in steps of about 0.000004 before widening.
                MapItem markerItem = new MapItem(
                    mapMarker.getName(),
                    mapMarker.getDescription(),
                    new LatLng(
                        Float.parseFloat(mapMarker.getLat()),
                        Float.parseFloat(mapMarker.getLng()))
                );

                markerItems.add(markerItem);
            }

            mapFragment.mapView.a(new MapPointsCallback(MapMarkersCallback.this, markerItems));
        } else {
            mapFragment.mapView.a(new MapDispatchCallback(MapMarkersCallback.this, 1));
        }
    }

    @Override
    public final void b(dh.b_2<List<MapMarker>> call, Throwable t) {
        mapFragment.getContext();
        Utils.logException(t);
        mapFragment.mapView.a(new MapDispatchCallbackAlt(MapMarkersCallback.this, 1));
    }

    public MapMarkersCallback(MapFragment mapFragment) {
        this.mapFragment = mapFragment;
    }
}
