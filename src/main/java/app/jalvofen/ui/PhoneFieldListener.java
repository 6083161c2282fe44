package app.jalvofen.ui;

/**
 * Stores the phone number and enables the send button once the number is fully entered.
 */
public final class PhoneFieldListener implements wc.a_2.b_2 {

    public final SendBonusByCardFragment fragment;

    public PhoneFieldListener(SendBonusByCardFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The button follows isFilledFull. phone is only overwritten when the number is full, so a
     * partial edit keeps the last complete number.
     */
    @Override
    public final void a(String formattedNumber, String noFormattedMobile,
                        boolean isFilledFull) {
        if (isFilledFull) {
            fragment.phone = formattedNumber;
            fragment.sendButton.setEnabled(true);
        } else {
            fragment.sendButton.setEnabled(false);
        }
    }
}
