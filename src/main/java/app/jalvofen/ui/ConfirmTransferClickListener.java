/*
 * Checks a transfer set up on the configure screen and, if it passes, navigates to the confirm
 * screen with the recipient's and the sender card's data. The amount that is checked and sent is
 * the fragment's amount field. amountField's text is only tested for emptiness. The balance check
 * runs first, so an amount over the balance shows the dialog even when the field is empty.
 */
package app.jalvofen.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.cydeto.jalvofen.fragments.ConfigureTransactionFragment;
import com.cydeto.jalvofen.retrofit.pojo.ResponseGetRecipient;

import app.features.Utils;
import ru.gkgazoil.R;

public final class ConfirmTransferClickListener implements android.view.View.OnClickListener   {

    public final ConfigureTransactionFragment fragment;
    public final EditText amountField;
    public final ResponseGetRecipient recipient;
    public ConfirmTransferClickListener(ConfigureTransactionFragment fragment, EditText amountField, ResponseGetRecipient recipient) {
        this.fragment = fragment;
        this.amountField = amountField;
        this.recipient = recipient;
    }
    @Override
    public final void onClick(View view) {
        ConfigureTransactionFragment configureFragment = this.fragment;
        // The card balance is narrowed to float for the comparison with amount.
        float balance = configureFragment.selectedCard.getBalance().floatValue();

        // The <= is negated, so a NaN amount also shows the not-enough dialog. For example, amount
        // 150 against balance 100 shows it, while 100 against 100 passes.
        if (!(configureFragment.amount <= balance)) {
            Utils.showMessageDialog(configureFragment.getString(R.string.sender_card_not_enough_bonuses), configureFragment.requireActivity());
        } else if (amountField.getText().toString().equals("")) {
            amountField.requestFocus();
            Toast.makeText(configureFragment.requireContext(), R.string.set_amount_hint, Toast.LENGTH_LONG).show();
        } else {
            // The next button is disabled before navigating, so it takes no further taps while the
            // progress indicator shows.
            configureFragment.nextButton.setEnabled(false);
            amountField.clearFocus();
            Utils.hideKeyboard(configureFragment.root);
            configureFragment.progressIndicator.setVisibility(View.VISIBLE);
            String phone = null;
            Bundle bundle = configureFragment.getArguments();
            if (bundle != null) {
                // fromBundle throws IllegalArgumentException if the arguments exist but lack
                // "senderPhone".
                phone = ConfigureTransactionFragmentArgs.fromBundle(bundle).getSenderPhone();
            }
            // The phone from the arguments wins. The recipient's phone is used only when there are
            // no arguments or the stored phone is null.
            ConfigureTransactionToConfirmAction action = new ConfigureTransactionToConfirmAction(
                    recipient.getName(),
                    phone == null ? recipient.getPhone() : phone,
                    recipient.getGraphicalNumber(),
                    recipient.getCardKey(),
                    configureFragment.selectedCard.getGraphicalNumber(),
                    configureFragment.selectedCard.getCardKey(),
                    configureFragment.amount
            );
            configureFragment.navController.navigate(action);
        }
    }
}
