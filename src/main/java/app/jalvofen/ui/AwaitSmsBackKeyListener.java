/*
 * Swallows back key presses on a dialog by returning true for them; every other key is left
 * unhandled.
 */
package app.jalvofen.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class AwaitSmsBackKeyListener implements DialogInterface.OnKeyListener
{

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
	{
		return keyCode == KeyEvent.KEYCODE_BACK;
	}
}
