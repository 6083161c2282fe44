package ui;

import android.view.View;
import android.widget.EditText;

import app.jalvofen.ui.DialPhoneClickListener;

/**
 * The name ConfigureTransactionFragment gives the 100 chip: kind 0 of DialPhoneClickListener puts
 * bonus_count_100 into the field.
 */
public final class HundredAmountClickListener implements View.OnClickListener {
    private final DialPhoneClickListener listener;

    public HundredAmountClickListener(EditText target, int kind) {
        this.listener = new DialPhoneClickListener(target, kind);
    }

    @Override
    public void onClick(View view) {
        listener.onClick(view);
    }
}
