package app.jalvofen.ui;

import com.google.android.gms.maps.model.LatLng;

import places.OfficeInfo;

public final class OfficeLocationAction2 implements t7.d_2
{
	public final GasificationMapFragment host;

	@Override
	public final void a(t7.b_2 googleMap)
	{
		// Moves the camera to a second fixed office with its address, hours and coordinates.
		host.moveCameraToLocation(googleMap, new OfficeInfo("г.Образцово, ул.Примерная, 2", "пн-пт 8:00-20:00, сб 10:00-18:00",
				new LatLng(51.8357340, 107.5052410)));
	}

	public OfficeLocationAction2(GasificationMapFragment host)
	{
		this.host = host;
	}
}
