/*
 * Map-ready callback that gives the host fragment a second fixed office point, with its label,
 * opening hours and coordinates, to move the camera to.
 */
package app.jalvofen.ui;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;

import model.MapPoint;

public final class OfficeLocationAction2 implements OnMapReadyCallback
{
	public final GasificationMapFragment host;

	@Override
	public final void onMapReady(GoogleMap googleMap)
	{
		host.moveCameraToLocation(googleMap, new MapPoint("г.Образцово, ул.Примерная, 2", "пн-пт 8:00-20:00, сб 10:00-18:00",
				new LatLng(51.8357340, 107.5052410)));
	}

	public OfficeLocationAction2(GasificationMapFragment host)
	{
		this.host = host;
	}
}
