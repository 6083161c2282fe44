/*
 * Handles the tap on the transfer button. When the fragment's stored amount fits within the source
 * card's balance, it disables the button and shows the progress bar. It then sends a transfer from
 * the source card key to the target card key, and SendBonusCallback gets the same button and
 * indicator to handle the reply. If the amount does not fit, it shows a not-enough-bonuses dialog
 * instead.
 */
package app.jalvofen.ui;

import android.view.View;
import android.widget.Button;

import app.features.Utils;
import com.cydeto.jalvofen.retrofit.pojo.RequestTransferBonuses;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import ru.gkgazoil.R;

public final class BonusTransferClickListener implements View.OnClickListener {
    public final SendBonusBetweenSelfFragment fragment;

    public BonusTransferClickListener(SendBonusBetweenSelfFragment sendBonusBetweenSelfFragment) {
        this.fragment = sendBonusBetweenSelfFragment;
    }

    @Override
    public final void onClick(View view) {
        float balance = fragment.sourceCard.getBalance().floatValue();
        // Equal counts as enough: with a balance of 100, an amount of exactly 100 is sent.
        if (fragment.amount <= balance) {
            LinearProgressIndicator progressIndicator = fragment.progressIndicator;
            Button button = fragment.nextButton;
            button.setEnabled(false);
            progressIndicator.setVisibility(View.VISIBLE);
            fragment.cardsRepository.transferBonuses(fragment.sourceCard.getCardKey(), new RequestTransferBonuses(fragment.targetCard.getCardKey(), fragment.amount)).enqueue(new SendBonusCallback(fragment, button, progressIndicator));
            return;
        }
        Utils.showMessageDialog(fragment.getString(R.string.sender_card_not_enough_bonuses), fragment.requireActivity());
    }
}
