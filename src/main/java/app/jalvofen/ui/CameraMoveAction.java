/*
 * On each camera idle event, flips the map toolbar setting to its opposite and moves the camera to
 * a stored position.
 */
package app.jalvofen.ui;

import android.os.RemoteException;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.CameraPosition;

public final class CameraMoveAction implements GoogleMap.OnCameraIdleListener
{
	/**
	 * Typed as Object and cast in onCameraIdle, so it must hold a GoogleMap, and position must
	 * hold a CameraPosition.
	 */
	public final Object map;
	public final Object position;

	@Override
	public final void onCameraIdle()
	{
		GoogleMap m        = (GoogleMap) this.map;
		CameraPosition p   = (CameraPosition) this.position;
		final UiSettings ui = m.getUiSettings();
		final UiSettings settings = m.getUiSettings();
		boolean enabled;
		enabled = settings.isMapToolbarEnabled();
		// Переключаем настройку карты на противоположное значение
		ui.setMapToolbarEnabled(!enabled);
		m.moveCamera(CameraUpdateFactory.newCameraPosition(p));
	}

	public CameraMoveAction(Object map, CameraPosition position)
	{
		this.map = map;
		this.position = position;
	}
}
