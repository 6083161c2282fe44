package app.jalvofen.ui;

/**
 * Injects the transfer configuration screen; it has no members to inject.
 */
public interface ConfigureTransactionInjector {

    void injectConfigureTransaction();
}
