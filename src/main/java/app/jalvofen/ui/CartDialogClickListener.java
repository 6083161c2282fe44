package app.jalvofen.ui;

import android.content.DialogInterface;

import com.cydeto.jalvofen.fragments.CartFragment;

/**
 * Only reads CartFragment.INITIAL; a dialog click triggers nothing else.
 */
public final class CartDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int flag = CartFragment.INITIAL;
    }
}
