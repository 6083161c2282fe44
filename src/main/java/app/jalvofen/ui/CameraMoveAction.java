package app.jalvofen.ui;

import android.os.RemoteException;

import com.google.android.gms.maps.model.CameraPosition;

/**
 * Toggles a map setting, then moves the camera to the stored position.
 */
public final class CameraMoveAction implements t7.b_2.c_2
{
	public final Object map;
	public final Object position;

	@Override
	public final void a()
	{
		t7.b_2 m           = (t7.b_2) this.map;
		CameraPosition p   = (CameraPosition) this.position;
		final t7.e_2 ui    = m.c();
		final t7.e_2 settings = m.c();
		boolean enabled;
		try
		{
			// RemoteException becomes the unchecked v7.c_2, so callers need no checked handling.
			enabled = ((u7.d_2) settings.a).R();
		}
		catch (RemoteException e)
		{
			throw new v7.c_2(e);
		}
		// Переключаем настройку карты на противоположное значение
		ui.b(!enabled);
		// The camera moves only after the toggle has been applied.
		m.b(d2.l_2.f(p));
	}

	public CameraMoveAction(Object map, CameraPosition position)
	{
		this.map = map;
		this.position = position;
	}
}
