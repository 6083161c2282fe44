/*
 * Turns each observed message into an alert dialog whose positive button is handled by a
 * CartNotEnoughDialogListener holding the same fragment.
 */
package app.jalvofen.ui;

import androidx.lifecycle.Observer;

import com.cydeto.jalvofen.fragments.CartFragment;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import ru.gkgazoil.R;

/**
 * Shows a dialog with the observed message.
 */
public final class CartMessageObserver implements Observer {
    public final CartFragment fragment;

    public CartMessageObserver(CartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        String message = (String) o;
        // Null values are skipped, so no dialog appears.
        if (message != null) {
            // requireContext throws IllegalStateException if the fragment is not attached when the
            // value arrives.
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(fragment.requireContext());
            builder.setTitle(R.string.cart_not_enough_dialog_title);
            builder.setMessage(message);
            builder.setPositiveButton(R.string.cart_not_enough_dialog_go,
                    new CartNotEnoughDialogListener(fragment));
            builder.create().show();
        }
    }
}
