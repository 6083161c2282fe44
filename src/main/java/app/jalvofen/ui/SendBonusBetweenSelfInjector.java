package app.jalvofen.ui;

/**
 * Injects the given SendBonusBetweenSelfFragment.
 */
public interface SendBonusBetweenSelfInjector {
    void inject(SendBonusBetweenSelfFragment fragment);
}
