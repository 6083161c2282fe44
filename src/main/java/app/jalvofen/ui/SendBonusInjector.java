package app.jalvofen.ui;

/**
 * Injects the bonus transfer screen; it has no members to inject.
 */
public interface SendBonusInjector {
    void injectSendBonus();
}
