package app.jalvofen.ui;

public final class AmountInputListener implements wc.a_2.b_2 {
    public final SendBonusBetweenSelfFragment owner;

    public AmountInputListener(SendBonusBetweenSelfFragment sendBonusBetweenSelfFragment) {
        this.owner = sendBonusBetweenSelfFragment;
    }

    @Override
    public final void a(String text, String value, boolean isComplete) {
        // Incomplete input disables Next without touching the stored amount.
        if (!isComplete) {
            this.owner.nextButton.setEnabled(false);
            return;
        }
        int initialValue = SendBonusBetweenSelfFragment.INITIAL_VALUE;
        SendBonusBetweenSelfFragment sendBonusBetweenSelfFragment = this.owner;
        // Throws NumberFormatException on text that isn't a number. An amount of 0 is stored but
        // keeps Next disabled.
        float parsedAmount = Float.parseFloat(value);
        sendBonusBetweenSelfFragment.amount = parsedAmount;
        sendBonusBetweenSelfFragment.nextButton.setEnabled(parsedAmount > 0.0f);
    }
}
