package app.jalvofen.ui;

/**
 * Injects the lost card screen; it has no members to inject.
 */
public interface LostCardInjector {
    void injectLostCard();
}
