package ui;

import android.view.View;
import android.widget.EditText;

import app.jalvofen.ui.RegistrationClickListener;

/**
 * The name ConfigureTransactionFragment gives the 10 chip: kind 0 of RegistrationClickListener
 * puts bonus_count_10 into the field.
 */
public final class TenAmountClickListener implements View.OnClickListener {
    private final RegistrationClickListener listener;

    public TenAmountClickListener(EditText target, int kind) {
        this.listener = new RegistrationClickListener(target, kind);
    }

    @Override
    public void onClick(View view) {
        listener.onClick(view);
    }
}
