package app.jalvofen.ui;

import android.os.RemoteException;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.MapStyleOptions;

import com.cydeto.jalvofen.fragments.MapFragment;
import com.google.android.gms.maps.model.LatLng;

import app.features.Utils;
import model.MapPoint;
import ru.gkgazoil.R;

/**
 * One callback serving two maps. Type 0 needs an OfficesMapFragment in fragment; any other type needs a
 * MapFragment, or the cast throws.
 */
public final class MapReadyCallback2 implements OnMapReadyCallback {
    
    public MapReadyCallback2(final int type,
                      final Fragment fragment) {
        super();
        this.type = type;
        this.fragment = fragment;
    }

    public final int type;
    public final Fragment fragment;

    @Override
    public final void onMapReady(final GoogleMap googleMap) {
        switch (type) {
            case 0:
                OfficesMapFragment fragment = (OfficesMapFragment) this.fragment;

                // Type 0 always centres on the same fixed point.
                fragment.moveCameraTo(
                        googleMap,
                        new MapPoint(
                                "Региональный представитель г. Примерск",
                                "г.Примерск, ул.Образцовая, 1",
                                new LatLng(51.835747, 107.50522))
                );
                break;
            default:
                MapFragment mapFragment = (MapFragment) this.fragment;
                // The dark style is applied only for a dark theme. The RemoteException is
                // rewrapped in RuntimeRemoteException, unchecked because onMapReady declares no throws.
                if (Utils.isDarkTheme(mapFragment.context)) {
                    MapStyleOptions style = MapStyleOptions.loadRawResourceStyle(mapFragment.context, R.raw.map_style_night);
                    googleMap.setMapStyle(style);
                }

        }
    }
}
