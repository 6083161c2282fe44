/*
 * Keeps a dialog open on Back: the listener consumes both press and release of Back and lets other
 * keys through.
 */
package app.jalvofen.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class ConfirmPhoneBackKeyListener implements DialogInterface.OnKeyListener {
    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // Returning true consumes Back for this dialog.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
