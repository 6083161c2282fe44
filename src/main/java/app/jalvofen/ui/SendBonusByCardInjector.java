package app.jalvofen.ui;

/**
 * Injects the given SendBonusByCardFragment; the fragment's component must implement this interface.
 */
public interface SendBonusByCardInjector {
    void injectSendBonusByCard(final SendBonusByCardFragment fragment);
}
