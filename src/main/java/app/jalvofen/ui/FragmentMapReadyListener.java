/*
 * Dispatches a ready map to one of two fragments chosen by kind. Kind 0 styles an
 * OfficesMapFragment's map. Any other kind has the MapFragment set the map up. The stored Fragment
 * must be the type its kind expects.
 */
package app.jalvofen.ui;

import androidx.fragment.app.Fragment;

import com.cydeto.jalvofen.fragments.MapFragment;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

public final class FragmentMapReadyListener implements OnMapReadyCallback {
    public final int kind;
    public final Fragment target;

    public FragmentMapReadyListener(int kind, Fragment target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onMapReady(GoogleMap mapClient) {
        // Any kind other than 0 takes the default branch, which needs target to be a MapFragment.
        switch (this.kind) {
            case 0:
                OfficesMapFragment.applyMapStyle((OfficesMapFragment) this.target, mapClient);
                return;
            default:
                MapFragment mapFragment = (MapFragment) this.target;
                mapFragment.setupMap(mapClient);
                return;
        }
    }
}
