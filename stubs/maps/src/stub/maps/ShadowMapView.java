package stub.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * STAND-IN (Robolectric shadow) for the real MapView's link to Google Play services, which
 * Robolectric has not: onCreate gives the view a StandInMap, and getMapAsync hands its GoogleMap
 * to the callback on the main looper, as the real view does once its map exists (callbacks given
 * before onCreate wait for it).
 */
@Implements(value = MapView.class, isInAndroidSdk = false)
public class ShadowMapView extends ShadowViewGroup {
    private StandInMap standInMap;
    private final List<OnMapReadyCallback> waiting = new ArrayList<>();

    @Implementation
    protected void onCreate(Bundle savedInstanceState) {
        ShadowMapsInitializer.initializeFactories();
        if (standInMap == null) {
            standInMap = new StandInMap();
        }
        for (OnMapReadyCallback callback : waiting) {
            deliver(callback);
        }
        waiting.clear();
    }

    @Implementation
    protected void getMapAsync(OnMapReadyCallback callback) {
        if (standInMap == null) {
            waiting.add(callback);
        } else {
            deliver(callback);
        }
    }

    private void deliver(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(standInMap.map));
    }

    /** The map of this view, or null before onCreate. */
    public StandInMap getStandInMap() {
        return standInMap;
    }
}
