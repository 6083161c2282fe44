package com.cydeto.jalvofen.models;

import androidx.annotation.Keep;

/**
 * One station of the marker feed the map fetches: its name, the text under it, its coordinates
 * as the feed writes them (decimal strings) and its phone, or none.
 */
@Keep
public final class MapMarker {
    private String name;
    private String description;
    private String lat;
    private String lng;
    private String phone;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getPhone() {
        return phone;
    }
}
