/*
 * Dialog key listener that consumes back-key events, both down and up, and leaves every other key
 * to the dialog's default handling.
 */
package app.jalvofen.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyListener implements DialogInterface.OnKeyListener {

    @Override
    public final boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

}
