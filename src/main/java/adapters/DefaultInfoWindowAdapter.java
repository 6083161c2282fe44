package adapters;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

/**
 * Holds the activity as a GoogleMap.InfoWindowAdapter and adds no behavior of its own.
 */
public final class DefaultInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
    public final Activity activity;

    public DefaultInfoWindowAdapter(FragmentActivity activity) {
        this.activity = activity;
    }

    /** No window of its own: the map draws its default one. */
    @Override
    public final android.view.View getInfoWindow(Marker marker) {
        return null;
    }

    /** No contents of its own: the default window shows the marker's title and snippet. */
    @Override
    public final android.view.View getInfoContents(Marker marker) {
        return null;
    }
}
