package app.jalvofen.ui;

import androidx.appcompat.app.AlertController;

import com.cydeto.jalvofen.fragments.CartFragment;

import ru.gkgazoil.R;

/**
 * Shows a dialog with the observed message.
 */
public final class CartMessageObserver implements androidx.lifecycle.x_2 {
    public final CartFragment fragment;

    public CartMessageObserver(CartFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Null values are ignored and show nothing. Each non-null value builds and shows a new dialog,
     * even if it equals the previous one.
     */
    @Override
    public final void b(Object o) {
        String message = (String) o;
        if (message != null) {
            q8.b_2 builder = new q8.b_2(fragment.S());
            AlertController.b_2 params = builder.a;
            params.d = params.a.getText(R.string.cart_not_enough_dialog_title);
            params.f = message;
            builder.b(R.string.cart_not_enough_dialog_go,
                    new CartNotEnoughDialogListener(fragment));
            builder.a().show();
        }
    }
}
