package app.jalvofen.ui;

/**
 * Injects the await-SMS dialog; it has no members to inject.
 */
public interface AwaitSmsDialogInjector {
   void injectAwaitSmsDialog();
}
