/*
 * Starts the four office maps of a GasificationMapFragment when posted. Each MapView gets onCreate
 * with the saved state and only then getMapAsync with that map's callback, so each callback is
 * registered on a view that has been created. All three fields are set once in the constructor.
 */
package tasks;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.jalvofen.ui.BranchMarkerListener;
import app.jalvofen.ui.GasificationMapFragment;
import app.jalvofen.ui.OfficeLocationAction;
import app.jalvofen.ui.OfficeLocationAction2;
import app.jalvofen.ui.OfficeMarkerListener;

/**
 * The gasification offices' deferred start, posted by GasificationMapFragment.onCreateView: creates
 * each of its four MapViews with the saved state and gives each its office's callback. Kind 1 is
 * GasificationMapFragment's.
 */
public final class DeferredTask implements Runnable {
    public final int kind;
    public final Fragment fragment;
    public final Bundle savedInstanceState;

    public DeferredTask(int kind, Fragment fragment, Bundle savedInstanceState) {
        this.kind = kind;
        this.fragment = fragment;
        this.savedInstanceState = savedInstanceState;
    }

    @Override
    public final void run() {
        // run casts to GasificationMapFragment whatever kind holds, so the task has to be built
        // with that fragment.
        GasificationMapFragment host = (GasificationMapFragment) this.fragment;
        // Each view gets onCreate before its getMapAsync call, in this order for all four maps.
        host.mapView1.onCreate(this.savedInstanceState);
        host.mapView1.getMapAsync(new OfficeLocationAction(host));
        host.mapView2.onCreate(this.savedInstanceState);
        host.mapView2.getMapAsync(new OfficeLocationAction2(host));
        host.mapView3.onCreate(this.savedInstanceState);
        host.mapView3.getMapAsync(new OfficeMarkerListener(host));
        host.mapView4.onCreate(this.savedInstanceState);
        host.mapView4.getMapAsync(new BranchMarkerListener(host));
    }
}
