package app.jalvofen.ui;

/**
 * Injects the message dialog; it has no members to inject.
 */
public interface MessageDialogInjector {
    void injectMessageDialog();
}
