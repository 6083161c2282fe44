package ui;

import android.view.View;
import com.cydeto.jalvofen.fragments.ConfigureTransactionFragment;
import com.google.android.material.textfield.TextInputEditText;

import app.jalvofen.ui.BalanceClickListener;

/**
 * The name ConfigureTransactionFragment gives the "all" chip: BalanceClickListener puts the write-
 * off card's whole balance into the field.
 */
public final class AllAmountClickListener implements View.OnClickListener {
    private final BalanceClickListener listener;

    public AllAmountClickListener(ConfigureTransactionFragment fragment, TextInputEditText target) {
        this.listener = new BalanceClickListener(fragment, target);
    }

    @Override
    public void onClick(View view) {
        listener.onClick(view);
    }
}
