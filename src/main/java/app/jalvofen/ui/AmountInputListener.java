/*
 * Keeps the transfer amount in step with the masked input on SendBonusBetweenSelfFragment. A
 * filled mask stores the parsed amount and enables the next button only when it is above zero. An
 * unfilled mask disables the button.
 */
package app.jalvofen.ui;

import com.redmadrobot.inputmask.MaskedTextChangedListener;

public final class AmountInputListener implements MaskedTextChangedListener.ValueListener {
    public final SendBonusBetweenSelfFragment owner;

    public AmountInputListener(SendBonusBetweenSelfFragment sendBonusBetweenSelfFragment) {
        this.owner = sendBonusBetweenSelfFragment;
    }

    @Override
    public final void onTextChanged(boolean isComplete, String value, String text) {
        if (!isComplete) {
            this.owner.nextButton.setEnabled(false);
            return;
        }
        SendBonusBetweenSelfFragment sendBonusBetweenSelfFragment = this.owner;
        // The formatted text, not the extracted value, is parsed. "12.5" stores 12.5f and enables
        // the button, while "0" stores 0 and disables it.
        float parsedAmount = Float.parseFloat(text);
        sendBonusBetweenSelfFragment.amount = parsedAmount;
        sendBonusBetweenSelfFragment.nextButton.setEnabled(parsedAmount > 0.0f);
    }
}
