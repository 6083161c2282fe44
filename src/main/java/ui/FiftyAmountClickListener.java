package ui;

import android.view.View;
import android.widget.EditText;

import app.jalvofen.ui.DialogClickListener;

/**
 * The name ConfigureTransactionFragment gives the 50 chip: kind 0 of DialogClickListener puts
 * bonus_count_50 into the field.
 */
public final class FiftyAmountClickListener implements View.OnClickListener {
    private final DialogClickListener listener;

    public FiftyAmountClickListener(EditText target, int kind) {
        this.listener = new DialogClickListener(target, kind);
    }

    @Override
    public void onClick(View view) {
        listener.onClick(view);
    }
}
