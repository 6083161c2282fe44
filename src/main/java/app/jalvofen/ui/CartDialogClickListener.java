package app.jalvofen.ui;

import android.content.DialogInterface;

/**
 * The cancel button of the cart dialog; its click triggers nothing.
 */
public final class CartDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
    }
}
