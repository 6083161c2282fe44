package app.jalvofen.ui;

import com.google.android.gms.maps.model.LatLng;

import places.MapPoint;

public final class OfficeMapCallback implements t7.d_2 {
    public final MapFragment2 owner;

    public OfficeMapCallback(MapFragment2 mapFragment2) {
        this.owner = mapFragment2;
    }

    @Override
    public final void a(t7.b_2 map) {
        int mode = MapFragment2.DEFAULT_MODE;
        MapFragment2 owner = this.owner;
        // getClass() throws if owner is null, before any camera move.
        owner.getClass();
        // Title, address and coordinates 55.034146, 82.942241 exist only here.
        owner.moveCameraTo(map, new MapPoint("Отдел по работе с юридическими лицами", "г. Примерск, ул. Образцовая, 1", new LatLng(55.034146d, 82.942241d)));
    }
}
