package stub.maps;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.MarkerOptions;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * STAND-IN for the map renderer of Google Play services, which Robolectric has not: the map
 * object (IGoogleMapDelegate) behind a real GoogleMap, so the app's own map code runs. It keeps
 * what the app does to the map: markers added (with their tags), camera moved, UI settings, style,
 * my-location layer, the info-window and camera-idle listeners; and lets a test tap an info window
 * or let the camera go idle. Nothing is drawn.
 */
public final class StandInMap implements InvocationHandler {
    /** One added marker: its options and the tag the app set on it. */
    public static final class AddedMarker implements InvocationHandler {
        public final MarkerOptions options;
        public final String id;
        public Object tag;

        AddedMarker(MarkerOptions options, String id) {
            this.options = options;
            this.id = id;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            switch (method.getName()) {
                case "zzj": return options.getPosition();
                case "zzm": return options.getTitle();
                case "zzl": return options.getSnippet();
                case "zzk": return id;
                case "zzi": return ObjectWrapper.wrap(tag);
                case "zzz": tag = ObjectWrapper.unwrap((IObjectWrapper) args[0]); return null;
                case "zzg": return id.hashCode();
                case "zzE": return args[0] == proxy;
                default: return defaultValue(method);
            }
        }
    }

    public final GoogleMap map;
    public final List<AddedMarker> markers = new ArrayList<>();
    private final List<Object> markerDelegates = new ArrayList<>();
    public final Map<String, Boolean> uiSettings = new HashMap<>();
    public CameraPosition camera;
    public boolean myLocationEnabled;
    public Object style;
    private Object infoWindowClickListener;
    private Object cameraIdleListener;

    public StandInMap() {
        this.map = new GoogleMap(proxy(IGoogleMapDelegate.class, this));
    }

    /** A tap on the info window of the index-th marker added since the last clear. */
    public void clickInfoWindow(int index) throws Exception {
        call(infoWindowClickListener, markerDelegates.get(index));
    }

    /** The camera stops moving. */
    public void cameraIdle() throws Exception {
        call(cameraIdleListener);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Exception {
        switch (method.getName()) {
            case "clear":
                markers.clear();
                markerDelegates.clear();
                return null;
            case "addMarker": {
                AddedMarker marker = new AddedMarker((MarkerOptions) args[0], "m" + markers.size());
                markers.add(marker);
                Object delegate = proxy(method.getReturnType(), marker);
                markerDelegates.add(delegate);
                return delegate;
            }
            case "moveCamera":
            case "animateCamera":
                camera = (CameraPosition) ObjectWrapper.unwrap((IObjectWrapper) args[0]);
                return null;
            case "getCameraPosition":
                return camera;
            case "getUiSettings":
                return proxy(method.getReturnType(), (p, m, a) -> {
                    String name = m.getName();
                    if (name.startsWith("set")) {
                        uiSettings.put(name.substring(3), (Boolean) a[0]);
                        return null;
                    }
                    if (name.startsWith("is")) {
                        return uiSettings.getOrDefault(name.substring(2), false);
                    }
                    return defaultValue(m);
                });
            case "setMyLocationEnabled":
                myLocationEnabled = (Boolean) args[0];
                return null;
            case "isMyLocationEnabled":
                return myLocationEnabled;
            case "setMapStyle":
                style = args[0];
                return true;
            case "setOnInfoWindowClickListener":
                infoWindowClickListener = args[0];
                return null;
            case "setOnCameraIdleListener":
                cameraIdleListener = args[0];
                return null;
            default:
                return defaultValue(method);
        }
    }

    /** Calls the one method of a listener the map was handed (the library's wrapper of the app's). */
    private static void call(Object listener, Object... args) throws Exception {
        for (Method method : listener.getClass().getMethods()) {
            if (method.getName().equals("zzb") && method.getParameterCount() == args.length) {
                method.invoke(listener, args);
                return;
            }
        }
        throw new IllegalStateException("no listener method on " + listener);
    }

    static <T> T proxy(Class<T> type, InvocationHandler handler) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, handler));
    }

    static Object defaultValue(Method method) {
        Class<?> type = method.getReturnType();
        if (type == boolean.class) return false;
        if (type == int.class) return 0;
        if (type == float.class) return 0f;
        if (type == double.class) return 0d;
        if (type == long.class) return 0L;
        return null;
    }
}
