package tasks;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.cydeto.jalvofen.fragments.MapFragment;

/**
 * The map screen's deferred start, posted by MapFragment.onCreateView: creates its MapView with
 * the saved state, so the map callbacks registered on it are delivered. Kind 1 is MapFragment's.
 */
public final class FragmentTask implements Runnable {
    public final int kind;
    public final Fragment fragment;
    public final Bundle savedInstanceState;

    public FragmentTask(int kind, Fragment fragment, Bundle savedInstanceState) {
        this.kind = kind;
        this.fragment = fragment;
        this.savedInstanceState = savedInstanceState;
    }

    @Override
    public final void run() {
        MapFragment mapFragment = (MapFragment) this.fragment;
        mapFragment.mapView.onCreate(this.savedInstanceState);
    }
}
