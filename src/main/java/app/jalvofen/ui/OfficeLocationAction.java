package app.jalvofen.ui;

import com.google.android.gms.maps.model.LatLng;

import places.OfficeInfo;

/**
 * Moves the given map's camera to a fixed office with its address, hours and coordinates.
 */
public final class OfficeLocationAction implements t7.d_2
{
	public final GasificationMapFragment host;

	@Override
	public final void a(t7.b_2 googleMap)
	{
		host.moveCameraToLocation(googleMap, new OfficeInfo("г.Примерск, ул.Тестовая, 1", "пн-пт 8:00-20:00, сб 10:00-18:00",
				new LatLng(55.5196450, 86.0992890)));
	}

	public OfficeLocationAction(GasificationMapFragment host)
	{
		this.host = host;
	}
}
