/*
 * Both initialize calls install proxy camera-update and marker-icon factories and report success,
 * without checking for Play services.
 */
package stub.maps;

import android.content.Context;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapsSdkInitializedCallback;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * STAND-IN (Robolectric shadow) for MapsInitializer, which needs Google Play services: it sets up
 * the two factories the app uses (camera updates carry their CameraPosition to StandInMap; marker
 * icons are plain tokens) and answers success (0).
 */
@Implements(value = MapsInitializer.class, isInAndroidSdk = false)
public class ShadowMapsInitializer {
    @Implementation
    protected static int initialize(Context context) {
        initializeFactories();
        return 0;
    }

    @Implementation
    protected static int initialize(Context context, MapsInitializer.Renderer renderer, OnMapsSdkInitializedCallback callback) {
        initializeFactories();
        if (callback != null) {
            // Ignores the requested renderer and always reports LATEST, unlike the library, which
            // reports the renderer it actually loaded.
            callback.onMapsSdkInitialized(MapsInitializer.Renderer.LATEST);
        }
        return 0;
    }

    static void initializeFactories() {
        CameraUpdateFactory.zza(StandInMap.proxy(ICameraUpdateFactoryDelegate.class, (proxy, method, args) -> {
            switch (method.getName()) {
                case "newCameraPosition":
                    return ObjectWrapper.wrap(args[0]);
                case "newLatLng":
                    return ObjectWrapper.wrap(new CameraPosition((LatLng) args[0], 15f, 0f, 0f));
                case "newLatLngZoom":
                    return ObjectWrapper.wrap(new CameraPosition((LatLng) args[0], (Float) args[1], 0f, 0f));
                default:
                    return StandInMap.defaultValue(method);
            }
        }));
        BitmapDescriptorFactory.zza(StandInMap.proxy(com.google.android.gms.internal.maps.zzk.class,
                (proxy, method, args) -> ObjectWrapper.wrap(method.getName())));
    }
}
