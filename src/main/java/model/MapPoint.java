package model;

import com.google.android.gms.maps.model.LatLng;

/**
 * One point on a map: a station from the marker feed or a fixed office, with its title, the text
 * under it, its position, the zoom the camera shows it at and, for a station, its phone.
 */
public final class MapPoint {
    public final String title;
    public final String snippet;
    public final LatLng position;
    public final float zoom = 15.0f;
    public final String phone;

    public MapPoint(String title, String snippet, LatLng position) {
        this(title, snippet, position, "");
    }

    public MapPoint(String title, String snippet, LatLng position, String phone) {
        this.title = title;
        this.snippet = snippet;
        this.position = position;
        this.phone = phone;
    }
}
