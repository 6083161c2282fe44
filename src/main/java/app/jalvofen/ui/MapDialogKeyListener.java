/*
 * Consumes every Back key event, both press and release, so Back does not dismiss the dialog.
 * Other keys get default handling.
 */
package app.jalvofen.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class MapDialogKeyListener implements DialogInterface.OnKeyListener {
    @Override
    public final boolean onKey(final DialogInterface dialogInterface, final int keyCode, final KeyEvent keyEvent) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
