/*
 * Listener for a dialog's key presses: Back returns true, so the press goes no further, and every
 * other key returns false.
 */
package app.jalvofen.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class QrCodeDialogKeyListener implements DialogInterface.OnKeyListener {
    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // 4 is KEYCODE_BACK; returning true consumes Back here.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
