/*
 * Once the map is ready, asks the GasificationMapFragment host to move the camera to one fixed
 * office point, built from a name, an opening-hours string and coordinates.
 */
package app.jalvofen.ui;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;

import model.MapPoint;

public final class OfficeLocationAction implements OnMapReadyCallback
{
	public final GasificationMapFragment host;

	@Override
	public final void onMapReady(GoogleMap googleMap)
	{
		host.moveCameraToLocation(googleMap, new MapPoint("г.Примерск, ул.Тестовая, 1", "пн-пт 8:00-20:00, сб 10:00-18:00",
				new LatLng(55.5196450, 86.0992890)));
	}

	public OfficeLocationAction(GasificationMapFragment host)
	{
		this.host = host;
	}
}
