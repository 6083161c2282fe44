package app.jalvofen.ui;

import com.redmadrobot.inputmask.MaskedTextChangedListener;

/**
 * Stores the card number and enables the send button once the number is fully entered.
 */
public final class CardNumberFieldListener implements MaskedTextChangedListener.ValueListener {

    public final SendBonusByCardFragment fragment;

    public CardNumberFieldListener(SendBonusByCardFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The button follows isFilledFull. recipientCardNumber is only overwritten when the number is full, so a
     * partial edit keeps the last complete number.
     */
    @Override
    public final void onTextChanged(boolean isFilledFull, String extractedValue,
                        String formattedValue) {
        if (isFilledFull) {
            fragment.recipientCardNumber = formattedValue;
            fragment.sendButton.setEnabled(true);
        } else {
            fragment.sendButton.setEnabled(false);
        }
    }
}
