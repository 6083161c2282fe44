/*
 * Once the map is ready, asks OfficesMapFragment to move its camera to a second fixed office
 * point. The point is built here from a title, an address snippet and coordinates.
 */
package app.jalvofen.ui;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;

import model.MapPoint;

public final class OfficeMapCallbackTwo implements OnMapReadyCallback {
    public final OfficesMapFragment owner;

    public OfficeMapCallbackTwo(OfficesMapFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onMapReady(GoogleMap map) {
        OfficesMapFragment owner = this.owner;
        // getClass() only makes a null owner throw here.
        owner.getClass();
        owner.moveCameraTo(map, new MapPoint("Отдел по работе с юридическими лицами", "г.Примерск, ул.Пробная, 4/1", new LatLng(55.017781d, 82.9301d)));
    }
}
