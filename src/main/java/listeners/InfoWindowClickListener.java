package listeners;

import android.os.Bundle;

import com.cydeto.jalvofen.fragments.MapFragment;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import app.jalvofen.ui.MapActionsDialogFragment;
import model.MapPoint;

/**
 * A tap on a station marker's info window opens MapActionsDialogFragment for that point: its
 * coordinates and the phone of the point the marker carries.
 */
public final class InfoWindowClickListener implements GoogleMap.OnInfoWindowClickListener {
    public final MapFragment mapFragment;

    public InfoWindowClickListener(MapFragment mapFragment) {
        this.mapFragment = mapFragment;
    }

    @Override
    public final void onInfoWindowClick(Marker marker) {
        LatLng position = marker.getPosition();
        MapPoint point = (MapPoint) marker.getTag();
        Bundle arguments = new Bundle();
        arguments.putDouble("long", position.longitude);
        arguments.putDouble("lat", position.latitude);
        arguments.putString("phone", point.phone);
        MapActionsDialogFragment dialog = new MapActionsDialogFragment();
        dialog.setArguments(arguments);
        dialog.show(mapFragment.getChildFragmentManager(), "mapActionsDialogFragment");
    }
}
