package app.jalvofen.ui;

/**
 * Injects the given PhoneFragment; the fragment's component must implement this interface.
 */
public interface SendBonusEntryPoint {
    void injectSendBonusByCard(final SendBonusByCardFragment phoneFragment);
}
